package cn.velvabex.moxin.mxmp.theme;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar colour and icon mode.
 */
public class StatusBarTheme {

    /**
     * rgb is the colour without alpha, such as 0x2196F3; the bar is drawn opaque.
     */
    public static void setColor(Activity activity, int rgb) {
        StatusBarUtil.setColor(activity, 0xFF000000 | rgb, 0);
    }

    /**
     * Light mode draws dark icons, for a light bar.
     */
    public static void setLightMode(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
