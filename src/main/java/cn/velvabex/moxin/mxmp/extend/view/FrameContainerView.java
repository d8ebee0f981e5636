/*
 * Container view that is a plain WXFrameLayout subclass and adds nothing beyond the context
 * constructor.
 */
package cn.velvabex.moxin.mxmp.extend.view;

import android.content.Context;

import com.taobao.weex.ui.view.WXFrameLayout;

/**
 * Description:容器组件
 */
public class FrameContainerView extends WXFrameLayout {


    public FrameContainerView(Context context) {
        super(context);

    }

}
