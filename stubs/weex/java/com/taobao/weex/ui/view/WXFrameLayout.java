// Stand-in for the Weex SDK's frame layout (the SDK is not served): the container a page is rendered into.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

public class WXFrameLayout extends FrameLayout {

    public WXFrameLayout(Context context) {
        super(context);
    }
}
