/*
 * Reuses one static Toast for every call, so a new message replaces the current toast's text
 * instead of stacking another.
 */
package cn.velvabex.pws.property.util;

import android.content.Context;
import android.widget.Toast;

/**
 * @Description 使用单例模式,只有一个toast对象
 */
public class ToastUtil {
    private static Context appContext=null;
    private static Toast toast=null;

    public static void show(Context context, String message) {
        // The first call's context creates the toast; later contexts are ignored.
        if(toast==null){
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
