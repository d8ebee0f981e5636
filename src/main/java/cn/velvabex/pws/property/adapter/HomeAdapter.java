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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 首页通知公告列表：图片、标题、依据、发布日期。列表由调用方持有，clearData 清空它们。
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<String> photos;
    private final List<String> titles;
    private final List<String> basedOns;
    private final List<Long> createDates;
    private OnItemClickListener onItemClickListener;

    public HomeAdapter(Context context, List<String> photos, List<String> titles, List<String> basedOns, List<Long> createDates) {
        this.context = context;
        this.photos = photos;
        this.titles = titles;
        this.basedOns = basedOns;
        this.createDates = createDates;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void clearData() {
        photos.clear();
        titles.clear();
        basedOns.clear();
        createDates.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ImageLoader.getInstance().displayImage(photos.get(position), holder.photo);
        holder.title.setText(titles.get(position));
        holder.basedOn.setText(basedOns.get(position));
        Long date = createDates.get(position);
        holder.createDate.setText(date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(date)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView title;
        TextView basedOn;
        TextView createDate;

        ViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            title = itemView.findViewById(R.id.title);
            basedOn = itemView.findViewById(R.id.based_on);
            createDate = itemView.findViewById(R.id.create_date);
        }
    }
}
