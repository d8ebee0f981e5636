package cn.velvabex.moxin.mxmp.extend.module;

import android.widget.Toast;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class MyModule extends WXModule {
    /**
     * uiThread = true runs this on the main thread, which Toast needs.
     */
    @JSMethod(uiThread = true)
    public void printLog(String text) {
        // The mWXSDKInstance field comes from the WXModule parent class.
        Toast.makeText(mWXSDKInstance.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
