package cn.velvabex.moxin.mxmp.extend.reader;

import cn.velvabex.moxin.mxmp.extend.net.BaseResponse;

/**
 * Declares no members; it only adds the type parameter X.
 */
public abstract class NetExpendableListViewFragment<X,T extends Object<X>,U extends BaseResponse> extends NetOneListViewFragment<T,U>{
}
