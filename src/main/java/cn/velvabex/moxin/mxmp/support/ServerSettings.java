/*
 * Reads and writes two string preferences, the socket port and the server URL, through
 * PreferenceUtils. Getters return "" when a value is unset, and AppletHost then falls back to
 * defaults. Setters return PreferenceUtils' result.
 */
package cn.velvabex.moxin.mxmp.support;

import android.content.Context;

import cn.velvabex.moxin.mxmp.commons.util.PreferenceUtils;

public class ServerSettings {
    private Context context;

    public ServerSettings(Context context) {
        this.context = context;
    }
    public String getSocketPort() {
        return PreferenceUtils.getStringPref(context, "mxmp_socketPort", "");
    }

    public String getUrl() {
        return PreferenceUtils.getStringPref(context, "mxmp_url", "");
    }
    public boolean setSocketPort(String port) {
        return PreferenceUtils.putStringPref(context, "mxmp_socketPort",port);
    }

    public boolean setUrl(String url) {
        return PreferenceUtils.putStringPref(context, "mxmp_url",url);
    }
}
