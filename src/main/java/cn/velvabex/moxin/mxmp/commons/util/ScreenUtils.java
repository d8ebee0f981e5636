/*
 * Reports the default display's width and height and converts dp to pixels, using the application
 * from WXEnvironment for the window service and display metrics. At class load it records whether
 * Build has a public hasSmartBar method.
 */
package cn.velvabex.moxin.mxmp.commons.util;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.taobao.weex.WXEnvironment;

import java.lang.reflect.Method;

@SuppressWarnings("deprecation")
public class ScreenUtils {

    private static boolean hasSmartBar = false;
    static {
        hasSmartBar = detectSmartBar();
    }

    public static int getScreenWidth() {
        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        return display.getWidth();
    }

    public static int getScreenHeight() {
    	WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        return display.getHeight();
    }

    public static int dpToPx(float dp) {
        final float scale = WXEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }

    public static WindowManager getWindowManager() {
        return (WindowManager)WXEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * getMethod throws when the method is absent, so the catch returns false and a found method
     * returns true.
     */
    private static boolean detectSmartBar() {
        try {
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (final Exception e) {
            return false;
        }
    }
}
