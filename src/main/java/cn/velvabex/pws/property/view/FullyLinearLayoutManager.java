package cn.velvabex.pws.property.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在滚动视图里的列表用：列表高度取全部条目的高度。
 * 自动测量时，若父布局不限制高度（滚动视图里），会布局并测量所有条目；高度固定时照常滚动。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
