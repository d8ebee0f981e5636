package cn.velvabex.pws.property.util;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.velvabex.moxin.mxmp.AppletHost;
import cn.velvabex.moxin.mxmp.extend.module.MyModule;
import cn.velvabex.moxin.mxmp.extend.module.RecordModule;
import cn.velvabex.moxin.mxmp.extend.module.RenderModule;
import cn.velvabex.moxin.mxmp.extend.module.WXDeviceModule;
import cn.velvabex.moxin.mxmp.extend.module.WXEnvModule;
import cn.velvabex.moxin.mxmp.extend.module.WXFileModule;
import cn.velvabex.moxin.mxmp.extend.module.WXFontModule;
import cn.velvabex.moxin.mxmp.extend.module.WXPrefModule;
import cn.velvabex.moxin.mxmp.extend.module.WXProgressModule;
import cn.velvabex.moxin.mxmp.extend.module.WXRsaModule;
import cn.velvabex.moxin.mxmp.support.ActivityTracker;
import cn.velvabex.pws.property.R;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.PushServiceFactory;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.taobao.weex.WXSDKEngine;

/**
 * The application. It holds the app's store of values (kept in an ACache, so they survive a
 * restart), registers for push and saves the device token as XG_token, and starts Fresco, the
 * Weex engine with the app's modules, and the applet host.
 */
public class AppContext extends Application {
    private static final String TAG = "AppContext";
    private static final String NOTIFICATION_CHANNEL_ID = "property";
    private static AppContext instance;
    private ACache cache;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        cache = ACache.getInstance(this);
        initPush();
        Fresco.initialize(this);
        WXSDKEngine.initialize(this);
        registerModules();
        // The debug socket opens only in a debuggable build (AppletHost also checks that).
        AppletHost.init(this, true);
    }

    /** The native modules pages call, by the names pages use. */
    private void registerModules() {
        WXSDKEngine.registerModule("my", MyModule.class);
        WXSDKEngine.registerModule("render", RenderModule.class);
        WXSDKEngine.registerModule("device", WXDeviceModule.class);
        WXSDKEngine.registerModule("env", WXEnvModule.class);
        WXSDKEngine.registerModule("file", WXFileModule.class);
        WXSDKEngine.registerModule("font", WXFontModule.class);
        WXSDKEngine.registerModule("pref", WXPrefModule.class);
        WXSDKEngine.registerModule("progress", WXProgressModule.class);
        WXSDKEngine.registerModule("rsa", WXRsaModule.class);
        WXSDKEngine.registerModule("record", RecordModule.class);
        WXSDKEngine.registerModule("static", cn.velvabex.moxin.mxmp.extend.module.WXStaticModule.class);
    }

    private void initPush() {
        PushServiceFactory.init(this);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                saveValue("XG_token", pushService.getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "push registration failed: " + errorCode + " " + errorMessage);
            }
        });
    }

    /** Called by the main screen when it opens: it becomes the host's current activity. */
    public static void init(Activity activity) {
        ActivityTracker.getInstance().setActivity(activity);
    }

    /** The saved value, or null. */
    public String getValue(String key) {
        return cache.getAsString(key);
    }

    public void saveValue(String key, String value) {
        cache.put(key, value);
    }

    public void remove(String key) {
        cache.remove(key);
    }

    /** Removes every saved value. */
    public void clearCache() {
        cache.clear();
    }

    /**
     * Creates the app's notification channel where Android has channels (8.0 and later).
     * True when the channel exists, false on older versions.
     */
    public static boolean createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        NotificationManager manager = (NotificationManager) instance.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                instance.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        return true;
    }
}
