/*
 * Wraps another RecyclerView adapter and adds one footer row after its rows. The footer's text
 * follows the load state. Every position below the inner count, and every view type except the
 * footer's, is handed straight to the inner adapter, so inner rows bind at unchanged positions. A
 * caller moves the footer between its three texts through setLoadState.
 */
package cn.velvabex.pws.property.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velvabex.pws.property.R;

/**
 * 给列表加一行加载提示：1 正在加载，2 上拉加载更多，3 没有更多了
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;

    private static final int TYPE_FOOTER = -1;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter adapter;
    /**
     * Starts as LOADING_COMPLETE, so the footer shows the pull-up prompt until a caller changes
     * it.
     */
    private int loadState = LOADING_COMPLETE;

    @SuppressWarnings("rawtypes")
    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // 内层列表变化时整体刷新
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // The footer is always the last row, at the inner count: with 10 inner rows getItemCount
        // is 11 and row 10 is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The inner adapter must not use -1 as a view type, or its rows would be built as footers.
        // With 5 inner rows, position 5 is the footer and positions 0 to 4 keep the inner types.
        return position == adapter.getItemCount() ? TYPE_FOOTER : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, parent, false));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            TextView text = ((FooterViewHolder) holder).text;
            // Any value other than LOADING or LOADING_END falls to the pull-up prompt, and that
            // includes LOADING_COMPLETE.
            switch (loadState) {
                case LOADING:
                    text.setText("正在加载...");
                    break;
                case LOADING_END:
                    text.setText("没有更多了");
                    break;
                default:
                    text.setText("上拉加载更多");
                    break;
            }
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer, so an empty inner adapter still yields one row showing only
        // the footer.
        return adapter.getItemCount() + 1;
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        FooterViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.load_more_text);
        }
    }
}
