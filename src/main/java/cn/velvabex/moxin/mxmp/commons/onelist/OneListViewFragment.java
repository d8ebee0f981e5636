package cn.velvabex.moxin.mxmp.commons.onelist;

import android.support.v4.app.ListFragment;

/**
 * A list fragment whose rows are items of type T; subclasses set its list adapter.
 */
public class OneListViewFragment<T> extends ListFragment {
}
