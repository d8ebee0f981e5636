package cn.velvabex.moxin.mxmp.extend.view.pickerview;

import java.util.List;

/**
 * Shows the items of a list, each as its String.valueOf text.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        return String.valueOf(items.get(index));
    }
}
