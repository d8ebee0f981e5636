/*
 * Writes error-level messages to the Android log under a caller-given tag, but only while the
 * public enabled flag is true.
 */
package cn.velvabex.moxin.mxmp.extend.module.update.download.util;

import android.util.Log;

/**
 * 类描述： log日志打印类
 */

public class DebugLog {
    private static String TAG = DebugLog.class.getSimpleName();
    public static boolean enabled = true;

    public static final void error(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }
}
