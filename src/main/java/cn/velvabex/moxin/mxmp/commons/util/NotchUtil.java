package cn.velvabex.moxin.mxmp.commons.util;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.WindowManager;

/**
 * Notch (display cutout) detection.
 */
public class NotchUtil {

    /**
     * True when the default display reports a cutout with at least one bounding rectangle. The
     * display gives its cutout from API 29 on; below that no notch is reported.
     */
    public static boolean hasNotch(Context context) {
        if (Build.VERSION.SDK_INT < 29) {
            return false;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayCutout cutout = display.getCutout();
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }
}
