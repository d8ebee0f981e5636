/*
 * Mutable holder that pairs a Weex SDK instance with its name, URL, view and a loaded flag, all as
 * public fields.
 */
package cn.velvabex.moxin.mxmp.support;

import android.view.View;

import com.taobao.weex.WXSDKInstance;

public class AppletPage {
    public boolean loaded=false;
    public WXSDKInstance sdkInstance;
    public String name;
    public String url;
    public View view;
}
