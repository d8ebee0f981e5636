/*
 * A SwipeRefreshLayout whose one addition is setLoading, which passes its flag to setRefreshing to
 * show or hide the spinner.
 */
package cn.velvabex.pws.property.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    /**
     * The constructor used when the layout is inflated from XML.
     */
    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示或结束刷新圈
     */
    public void setLoading(boolean loading) {
        setRefreshing(loading);
    }
}
