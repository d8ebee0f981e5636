package cn.velvabex.pws.property.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velvabex.pws.property.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息列表：标题、内容、发送时间。列表由调用方持有，clearData 清空它们，updateData 换成新列表。
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<String> titles;
    private final List<String> contents;
    private final List<Long> sendTimes;
    private OnItemClickListener onItemClickListener;

    public NewsAdapter(Context context, List<String> titles, List<String> contents, List<Long> sendTimes) {
        this.context = context;
        this.titles = titles;
        this.contents = contents;
        this.sendTimes = sendTimes;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 列表与构造时传入的是同一组，追加后刷新
     */
    public void updateData(List<String> titles, List<String> contents, List<Long> sendTimes) {
        notifyDataSetChanged();
    }

    public void clearData() {
        titles.clear();
        contents.clear();
        sendTimes.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.title.setText(titles.get(position));
        holder.content.setText(contents.get(position));
        Long time = sendTimes.get(position);
        holder.sendTime.setText(time == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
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
        TextView title;
        TextView content;
        TextView sendTime;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            sendTime = itemView.findViewById(R.id.send_time);
        }
    }
}
