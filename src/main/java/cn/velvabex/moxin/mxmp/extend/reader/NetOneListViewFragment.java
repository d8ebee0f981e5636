/*
 * Joins the list fragment base for items T with ResponseListener callbacks for responses of type
 * U; it declares nothing else.
 */
package cn.velvabex.moxin.mxmp.extend.reader;

import cn.velvabex.moxin.mxmp.extend.net.BaseResponse;
import cn.velvabex.moxin.mxmp.extend.net.ResponseListener;

public abstract class NetOneListViewFragment<T,U extends BaseResponse> extends SimpleEmptyViewListFragment<T>
implements ResponseListener<U>{
}
