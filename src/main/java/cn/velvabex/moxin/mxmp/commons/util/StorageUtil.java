package cn.velvabex.moxin.mxmp.commons.util;

import android.content.Context;

import java.io.File;

public class StorageUtil {

    /**
     * The app's private files folder, without a trailing separator; pages' files live under it.
     */
    public static String getBaseDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }
}
