/*
 * Exposes key-value storage to Weex scripts through two Android SharedPreferences stores: the
 * app's default preferences (setString, getString, remove) and a separate file named moxin_applet
 * opened in multi-process mode (the Ex methods plus set and get). Every method first checks that
 * the module has an SDK instance with a context. Without one, writers do nothing and readers
 * return a fallback value. Writes go through commit, so they reach storage before the call
 * returns. set and get share the moxin_applet file with the Ex methods and store maps as JSON text
 * under a plain key.
 */
package cn.velvabex.moxin.mxmp.extend.module;

import android.content.Context;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;

public class WXPrefModule extends WXModule {

    @JSMethod
    public void setStringEx(String key, String val) {
        if (mWXSDKInstance == null || mWXSDKInstance.getContext() == null) {
            return;
        }
        mWXSDKInstance
                .getContext()
                .getSharedPreferences("moxin_applet", Context.MODE_MULTI_PROCESS)
                .edit()
                .putString(key, val)
                .commit();
    }

    @JSMethod
    public void setString(String key, String val) {
        if (mWXSDKInstance == null || mWXSDKInstance.getContext() == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(mWXSDKInstance.getContext())
                .edit()
                .putString(key, val)
                .commit();
    }

    /**
     * Runs off the UI thread so the value can be returned synchronously. A missing context gives
     * an empty string, while a missing key gives null, so callers can see two different empty
     * results.
     */
    @JSMethod(uiThread = false)
    public String getString(String key) {
        if (mWXSDKInstance == null || mWXSDKInstance.getContext() == null) {
            return "";
        }
        return PreferenceManager.getDefaultSharedPreferences(mWXSDKInstance.getContext())
                .getString(key, null);
    }

    @JSMethod(uiThread = false)
    public String getStringEx(String key) {
        if (mWXSDKInstance == null || mWXSDKInstance.getContext() == null) {
            return "";
        }
        return mWXSDKInstance
                .getContext()
                .getSharedPreferences("moxin_applet", Context.MODE_MULTI_PROCESS)
                .getString(key, null);
    }

    @JSMethod
    public void remove(String key) {
        if (mWXSDKInstance == null || mWXSDKInstance.getContext() == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(mWXSDKInstance.getContext())
                .edit()
                .remove(key)
                .commit();
    }

    @JSMethod
    public void removeEx(String key) {
        if (mWXSDKInstance == null || mWXSDKInstance.getContext() == null) {
            return;
        }
        mWXSDKInstance
                .getContext()
                .getSharedPreferences("moxin_applet", Context.MODE_MULTI_PROCESS)
                .edit()
                .remove(key)
                .commit();
    }

    @JSMethod
    public void set(String key, HashMap value) {
        if (mWXSDKInstance == null || mWXSDKInstance.getContext() == null) {
            return;
        }
        // The map is serialized with fastjson, so for example {a=1} is stored as the text {"a":1}.
        // A key written here can also be read back as raw text through getStringEx.
        JSONObject job = new JSONObject(value);
        mWXSDKInstance
                .getContext()
                .getSharedPreferences("moxin_applet", Context.MODE_MULTI_PROCESS)
                .edit()
                .putString(key, job.toJSONString())
                .commit();
    }

    @JSMethod(uiThread = false)
    public Object get(String key) {
        if (mWXSDKInstance == null || mWXSDKInstance.getContext() == null) {
            return new HashMap();
        }
        String val =
                mWXSDKInstance
                        .getContext()
                        .getSharedPreferences("moxin_applet", Context.MODE_MULTI_PROCESS)
                        .getString(key, null);

        // A missing key returns null, whereas a missing context returned an empty map. Any stored
        // text is parsed back into a JSONObject.
        if (val == null) {
            return null;
        }

        return JSONObject.parseObject(val);
    }
}
