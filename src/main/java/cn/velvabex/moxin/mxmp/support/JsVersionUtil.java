package cn.velvabex.moxin.mxmp.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.velvabex.moxin.mxmp.commons.util.PreferenceUtils;

/**
 * The applet's JS bundle version and the host pages are loaded from. The version of the bundle in
 * use and the last host it came from are kept in the preferences (mxmp_jsVersion,
 * mxmp_jsVersionCode, mxmp_cachedHost) by whoever installs a bundle; the default host is the
 * gateway's.
 */
public class JsVersionUtil {
    private static final String DEFAULT_HOST = "203.0.113.10";

    /** The bundle's version name; null when none is recorded. */
    public static String getJsVersion(Context context) {
        return PreferenceUtils.getStringPref(context, "mxmp_jsVersion", null);
    }

    /** The bundle's version code; 0 when none is recorded. */
    public static int getJsVersionCode(Context context) {
        return (int) PreferenceUtils.getLongPref(context, "mxmp_jsVersionCode", 0);
    }

    /** Whether the app is a debuggable build. */
    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The URL of the host pages were last loaded from, e.g. "http://host:port/"; "" when none. */
    public static String getCachedHost(Context context) {
        return PreferenceUtils.getStringPref(context, "mxmp_cachedHost", "");
    }

    /** The host name used when nothing else is set. */
    public static String getDefaultHost(Context context) {
        return DEFAULT_HOST;
    }
}
