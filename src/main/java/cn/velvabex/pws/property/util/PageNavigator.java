/*
 * Starts an activity for a target string. "index" opens IndexActivity. Any other value is parsed
 * as a Uri and opened in WXPageActivity, with the custom action and category and a preload extra
 * of false.
 */
package cn.velvabex.pws.property.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.velvabex.moxin.mxmp.IndexActivity;
import cn.velvabex.moxin.mxmp.WXPageActivity;

public class PageNavigator {
    public static void openPage(String target, Context context, Activity activity) {
        switch (target) {
            case "index":
                // context only builds the Intent, and activity is what launches it.
                Intent intent = new Intent(context, IndexActivity.class);
                activity.startActivity(intent);
                break;
            default:
                Intent intent2 = new Intent(context, WXPageActivity.class);
                intent2.putExtra("preload", false);
                Uri uri2 = Uri.parse(target);
                intent2.setAction("cn.velvabex.android.intent.action.MXMP");
                intent2.setData(uri2);
                intent2.addCategory("cn.velvabex.android.intent.category.MXMP");
                activity.startActivity(intent2);
                break;
        }
    }
}
