/*
 * Records the direction of the latest scroll step. When scrolling stops with the last item visible
 * after a step toward the end, it calls the subclass's onLoadMore. Only LinearLayoutManager and
 * its subclasses, such as GridLayoutManager, are checked; other layout managers never trigger it.
 */
package cn.velvabex.pws.property.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表向上滑到最后一项并停下时调用 onLoadMore
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private boolean slidingUp = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && manager instanceof LinearLayoutManager) {
            int lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            // With 11 rows, for example LoadMoreAdapter's 10 rows plus its footer, the last
            // visible position must be 10.
            if (slidingUp && lastVisible == manager.getItemCount() - 1) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only the last step counts. If that step is 0 or upward, the flag clears and stopping
        // does not load.
        slidingUp = dy > 0;
    }

    public abstract void onLoadMore();
}
