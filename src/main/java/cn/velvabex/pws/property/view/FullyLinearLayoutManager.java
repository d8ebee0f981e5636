/*
 * Adds only a one-argument constructor to LinearLayoutManager, so lists it lays out are vertical
 * and not reversed.
 */
package cn.velvabex.pws.property.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在滚动视图里的列表用：列表高度取全部条目的高度（LinearLayoutManager 自动测量，父布局不限制高度时测量所有条目）。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
