// Stand-in for the Weex SDK's module base class (the SDK is not served): native code that a page's script calls.
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

/**
 * Base of the native modules. A {@link WXSDKInstance} creates one object per module name, sets
 * {@link #mWXSDKInstance} and forwards its activity callbacks here; the callbacks do nothing
 * unless a module overrides them. The methods a page calls are public and marked
 * {@link com.taobao.weex.annotation.JSMethod}.
 */
public class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
