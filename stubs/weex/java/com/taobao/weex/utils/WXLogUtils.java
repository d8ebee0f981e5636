// Stand-in for the Weex SDK's log utility (the SDK is not served): writes to android.util.Log and hands each line to a watcher.
package com.taobao.weex.utils;

import android.util.Log;

/**
 * Log lines of the engine and its instances. Each goes to android.util.Log and, when one is
 * set, to the {@link LogWatcher} with its level ("warn", "error"), the message
 * and the tag as jsname.
 */
public class WXLogUtils {
    private static volatile LogWatcher logWatcher;

    private WXLogUtils() {
    }

    public interface LogWatcher {
        void onLog(String logLevel, String msg, String jsname);
    }

    /** Replaces the watcher; null stops the forwarding. */
    public static void setLogWatcher(LogWatcher watcher) {
        logWatcher = watcher;
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
        tellWatcher("warn", tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
        tellWatcher("error", tag, msg);
    }

    private static void tellWatcher(String level, String tag, String msg) {
        LogWatcher watcher = logWatcher;
        if (watcher != null) {
            watcher.onLog(level, msg, tag);
        }
    }
}
