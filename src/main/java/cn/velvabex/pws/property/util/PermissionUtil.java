/*
 * Checks and requests external-storage permission through the support library's compat helpers.
 * hasStoragePermission checks only WRITE_EXTERNAL_STORAGE, and requestStoragePermission asks for
 * that one permission. The answer arrives later in the activity's permission callback with the
 * same requestCode.
 */
package cn.velvabex.pws.property.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {
    private static String[] storagePermissions = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Check if permission is granted
     */
    public static boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted instead of throwing.
        if (context == null) {
            return false;
        }

        return (ContextCompat.
                checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean hasStoragePermission(Context context) {
        return hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestStoragePermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

}
