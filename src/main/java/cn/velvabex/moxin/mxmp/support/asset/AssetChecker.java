package cn.velvabex.moxin.mxmp.support.asset;

import android.content.Context;

import cn.velvabex.moxin.mxmp.support.PathHelper;

import java.io.File;

/**
 * Whether the applet's bundle is kept in the app's files (unpacked there) rather than only in the
 * assets.
 */
public class AssetChecker {

    public static boolean hasLocalBundle(Context context) {
        File dir = PathHelper.getInstance().getAppletDir();
        if (dir == null) {
            return false;
        }
        String[] files = dir.list();
        return files != null && files.length > 0;
    }
}
