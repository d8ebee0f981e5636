package cn.velvabex.moxin.mxmp.extend.view.pickerview;

/**
 * The items a WheelView shows.
 */
public interface WheelAdapter {
    int getItemsCount();

    /**
     * The text shown for the item at index, 0 &lt;= index &lt; getItemsCount().
     */
    String getItem(int index);
}
