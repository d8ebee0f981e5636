/*
 * Reports the host app's version, package name and label from PackageManager, looking them up
 * again on every call through one stored context. getInstance lazily builds the shared copy from
 * the Weex environment's application context, so Weex must have its application set before the
 * first call.
 */
package cn.velvabex.moxin.mxmp.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.taobao.weex.WXEnvironment;

public class AppInfo {
    private static AppInfo instance;
    Context context;
    public static AppInfo getInstance() {
        if (instance==null){
            instance=new AppInfo(WXEnvironment.getApplication().getApplicationContext());
        }
        return instance;
    }
    public String getVersionName(){
        return getPackageInfo().versionName;
    }
    public int getVersionCode(){
        return getPackageInfo().versionCode;
    }

    public String getPackageName(){
        return getApplicationInfo().packageName;
    }

    public ApplicationInfo getApplicationInfo(){
        return getPackageInfo().applicationInfo;
    }
    /**
     * labelRes is a resource id, resolved through the stored context's resources.
     */
    public  String getAppLabel(){
        int labelRes = getApplicationInfo().labelRes;
        return context.getResources().getString(labelRes);
    }

    public AppInfo(Context context) {
        this.context = context;
    }
    /**
     * Flags 0 request only the basic package fields. A NameNotFoundException is printed and null
     * is returned.
     */
    public PackageInfo getPackageInfo(){
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

}
