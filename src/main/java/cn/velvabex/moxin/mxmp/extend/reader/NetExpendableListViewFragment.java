package cn.velvabex.moxin.mxmp.extend.reader;

import cn.velvabex.moxin.mxmp.extend.net.BaseResponse;

import java.util.List;

/**
 * Declares no members; it only adds the type parameter X, the child items of each group T.
 */
public abstract class NetExpendableListViewFragment<X,T extends List<X>,U extends BaseResponse> extends NetOneListViewFragment<T,U>{
}
