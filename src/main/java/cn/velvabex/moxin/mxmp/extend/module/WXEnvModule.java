/*
 * Gives Weex JavaScript the app's version code and name, the JS bundle version code, and whether
 * the screen has a notch, each returned synchronously.
 */
package cn.velvabex.moxin.mxmp.extend.module;

import cn.velvabex.moxin.mxmp.commons.util.NotchUtil;
import cn.velvabex.moxin.mxmp.support.AppInfo;
import cn.velvabex.moxin.mxmp.support.JsVersionUtil;
import cn.velvabex.moxin.mxmp.AppletHost;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class WXEnvModule extends WXModule {

    @JSMethod(uiThread = false)
    public String versionCode() {
        // Appending "" turns the version value into a string whatever its type.
        return AppInfo.getInstance().getVersionCode() + "";
    }

    @JSMethod(uiThread = false)
    public String versionName() {
        return AppInfo.getInstance().getVersionName() + "";
    }

    @JSMethod(uiThread = false)
    public String jsVersionCode() {
        return JsVersionUtil.getJsVersionCode(this.mWXSDKInstance.getContext()) + "";
    }

    /**
     * 是否是全面屏
     */
    @JSMethod(uiThread = false)
    public boolean isFringeScreen() {
        // Reads from the application held by AppletHost, not from this instance's context.
        return NotchUtil.hasNotch(AppletHost.getInstance().getApplication());
    }

}
