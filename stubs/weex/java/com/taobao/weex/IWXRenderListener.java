// Stand-in for the Weex SDK's render listener (the SDK is not served): how an instance reports a page's rendering.
package com.taobao.weex;

import android.view.View;

/**
 * Called on the main thread: onViewCreated then onRenderSuccess when the page is built,
 * onException when its bundle could not be loaded.
 */
public interface IWXRenderListener {

    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
