package cn.velvabex.moxin.mxmp.commons.onelist;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list fragment showing the items of type T, one text row each (the item's toString).
 * Subclasses fill items and call notifyDataSetChanged on the list adapter.
 */
public class OneListViewFragment<T> extends ListFragment {

    protected List<T> items = new ArrayList<T>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(new ArrayAdapter<T>(getActivity(), android.R.layout.simple_list_item_1, items));
    }
}
