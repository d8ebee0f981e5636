/*
 * Shows one flat list of mixed entries as a grouped grid, with each entry's class choosing its
 * view type. A Section becomes a colored header, a FooterItem an empty spacer row, and every other
 * entry a tile with name and image. A header's color is found by counting Sections up to its
 * position. Tile clicks report only the adapter position, so a listener must look the entry up in
 * items itself. items and colors are kept by reference, not copied.
 */
package cn.velvabex.pws.property.list;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velvabex.pws.property.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 服务页分组宫格：items 依次是 Section（组标题，用该组颜色）、InfoItem（功能格）、FooterItem（组结尾）。
 * colors 与分组一一对应（第 n 个 Section 用第 n 个颜色）。
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private final Context context;
    private final List<Object> items;
    private final List<String> colors;
    private OnItemClickListener onItemClickListener;

    public ItemAdapter(Context context, List<Object> items, List<String> colors) {
        this.context = context;
        this.items = items;
        this.colors = colors;
    }

    /**
     * Can be set after binding, because each click reads this field at the moment it happens.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof Section) {
            return TYPE_SECTION;
        } else if (item instanceof FooterItem) {
            return TYPE_FOOTER;
        }
        // Any entry that is neither a Section nor a FooterItem gets the tile type. Binding then
        // casts it to InfoItem, so every other entry must be an InfoItem.
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_SECTION) {
            return new SectionHolder(inflater.inflate(R.layout.item_section_header, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            // ViewHolder is abstract, so the spacer uses an empty anonymous subclass. Nothing is
            // bound to it.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_section_footer, parent, false)) {
            };
        }
        return new ItemHolder(inflater.inflate(R.layout.item_service_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof SectionHolder) {
            SectionHolder sectionHolder = (SectionHolder) holder;
            sectionHolder.title.setText(((Section) item).getTitle());
            // Needs at least as many colors as Sections, in order, each a string Color.parseColor
            // accepts. A missing index throws IndexOutOfBoundsException, and a bad string throws
            // IllegalArgumentException.
            int value = Color.parseColor(colors.get(sectionIndex(position)));
            sectionHolder.title.setTextColor(value);
            sectionHolder.bar.setBackgroundColor(value);
        } else if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            InfoItem info = (InfoItem) item;
            itemHolder.name.setText(info.getName());
            ImageLoader.getInstance().displayImage(info.getImg(), itemHolder.img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read at click time, so it follows later inserts and
                        // moves. It can be NO_POSITION (-1) while the row is being removed.
                        onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * 第几个分组（从 0 起）
     */
    private int sectionIndex(int position) {
        // Counts Sections from index 0 through position inclusive, starting at -1 so the first
        // Section gives 0. For the entries Section, InfoItem, InfoItem, FooterItem, Section,
        // position 4 counts two Sections and returns 1, so that header uses colors.get(1).
        int index = -1;
        for (int i = 0; i <= position; i++) {
            if (items.get(i) instanceof Section) {
                index++;
            }
        }
        return index;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        View bar;
        TextView title;

        SectionHolder(View itemView) {
            super(itemView);
            bar = itemView.findViewById(R.id.section_bar);
            title = itemView.findViewById(R.id.section_title);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        ItemHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
        }
    }
}
