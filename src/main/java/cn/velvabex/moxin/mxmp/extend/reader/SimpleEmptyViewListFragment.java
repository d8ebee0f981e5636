/*
 * Adds nothing to OneListViewFragment; it only fixes the item type T.
 */
package cn.velvabex.moxin.mxmp.extend.reader;

import cn.velvabex.moxin.mxmp.commons.onelist.OneListViewFragment;

public abstract class SimpleEmptyViewListFragment<T> extends OneListViewFragment<T>{

}
