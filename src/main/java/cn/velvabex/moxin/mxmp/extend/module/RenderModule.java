/*
 * Exposes performClick to Weex JavaScript; calling it only writes one debug log line.
 */
package cn.velvabex.moxin.mxmp.extend.module;

import android.util.Log;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class RenderModule extends WXModule {

    @JSMethod
    public void performClick(){
        Log.d("Render","Render");
    }
}
