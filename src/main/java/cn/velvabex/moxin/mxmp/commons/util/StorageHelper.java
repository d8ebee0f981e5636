package cn.velvabex.moxin.mxmp.commons.util;

import android.content.Context;

import java.io.File;

/**
 * The folder for pictures taken or cropped in the app.
 */
public class StorageHelper {

    Context context;

    public StorageHelper(Context context) {
        this.context = context;
    }

    /**
     * The app's external cache folder, where the camera app may write too (the internal cache
     * folder while no external storage is mounted). The path ends with a separator, so callers
     * may append a file name to it or pass it to new File(dir, name).
     */
    public String getDirectory() {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
