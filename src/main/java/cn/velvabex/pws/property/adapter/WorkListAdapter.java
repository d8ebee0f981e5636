package cn.velvabex.pws.property.adapter;

import android.content.Context;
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
 * 首页功能宫格：图标和名称。长按进入编辑状态，每个功能显示删除角标；编辑状态下点功能退出编辑状态。
 * 列表由调用方持有，removeItem 和 clearData 改动它们。
 */
public class WorkListAdapter extends RecyclerView.Adapter<WorkListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface OnDeleteClickListener {
        void onDelete(View view, int position);
    }

    private final Context context;
    private final List<String> names;
    private final List<String> imgs;
    private boolean editing = false;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnDeleteClickListener onDeleteClickListener;

    public WorkListAdapter(Context context, List<String> names, List<String> imgs) {
        this.context = context;
        this.names = names;
        this.imgs = imgs;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void removeItem(int position) {
        names.remove(position);
        imgs.remove(position);
        editing = false;
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, names.size());
    }

    public void clearData() {
        names.clear();
        imgs.clear();
        editing = false;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_work, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(names.get(position));
        ImageLoader.getInstance().displayImage(imgs.get(position), holder.img);
        holder.delete.setVisibility(editing ? View.VISIBLE : View.GONE);
        if (!editing) {
            // 退出编辑时停止长按开始的抖动
            holder.itemView.clearAnimation();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editing) {
                    editing = false;
                    notifyDataSetChanged();
                } else if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!editing) {
                    editing = true;
                    notifyDataSetChanged();
                }
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                return true;
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.onDelete(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        View delete;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            delete = itemView.findViewById(R.id.delete);
        }
    }
}
