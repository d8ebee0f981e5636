/*
 * Bootstraps the Weex-based applet runtime for the process and keeps a debug socket connection to
 * a development server. init must run once, on a thread with a Looper, because it builds the
 * message handler that SocketClient and scheduleReconnect rely on, and it fills settings and paths
 * before anything reads them. Host and port come from ServerSettings, with cached and default
 * fallbacks, and connect always closes the old socket first. EventBus carries "reconnect" requests
 * in and "refresh" and log events out, while a lifecycle callback feeds each resumed activity to
 * ActivityTracker.
 */
package cn.velvabex.moxin.mxmp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;

import cn.velvabex.moxin.mxmp.event.AppEvent;
import cn.velvabex.moxin.mxmp.event.LogEvent;
import cn.velvabex.moxin.mxmp.socket.SocketClient;
import cn.velvabex.moxin.mxmp.commons.util.RegexUtils;
import cn.velvabex.moxin.mxmp.commons.util.StringUtils;
import cn.velvabex.moxin.mxmp.support.ActivityTracker;
import cn.velvabex.moxin.mxmp.support.JsVersionUtil;
import cn.velvabex.moxin.mxmp.support.PathHelper;
import cn.velvabex.moxin.mxmp.support.ServerSettings;

import com.alibaba.android.bindingx.plugin.weex.BindingX;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taobao.weex.utils.WXLogUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppletHost {
    /**
     * Created eagerly, but init sets its fields directly, so getInstance returns an unconfigured
     * object until init has run.
     */
    private static AppletHost instance = new AppletHost();
    public boolean debugMode = false;
    PathHelper appletManager;
    ServerSettings settings;
    private Application application;
    private Handler handler;
    private WXLogUtils.LogWatcher logWatcher;
    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }
    public static void init(Application application, boolean debugMode) {
        instance.setApplication(application);
        instance.debugMode = debugMode;
        instance.appletManager = PathHelper.getInstance();
        instance.settings = new ServerSettings(application);
        instance.initImageLoader();

        // A VmPolicy built with no options replaces any earlier VM policy, so no VM-level
        // StrictMode checks stay enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
        String jsVersion = JsVersionUtil.getJsVersion(application);
        // A null version becomes "" so initPaths always receives a non-null string.
        if (jsVersion == null) {
            jsVersion="";
        }
        instance.appletManager.initPaths(application,"moxin_applet", "moxin_applet", jsVersion);

        // A BindingX registration failure is only printed, so the rest of init still runs.
        try {
            BindingX.register();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Forwards every Weex log line to EventBus as a LogEvent; it is installed only at the end
        // of init.
        instance.logWatcher=new WXLogUtils.LogWatcher() {
            @Override
            public void onLog(String logLevel, String msg, String jsname) {
                EventBus.getDefault().post(new LogEvent(logLevel,msg,jsname));
            }
        };
        // Created without an explicit Looper, so it binds to the calling thread's Looper; init
        // throws if that thread has none.
        instance.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    // Code 273 carries the socket URL as message.obj and connects to it directly.
                    case 273:
                        SocketClient.getInstance().connect(message.obj.toString());
                        break;
                    // Codes 274 and 276 both retry through scheduleReconnect one second later.
                    case 274:
                        instance.scheduleReconnect(1000);
                        break;
                    case 276:
                        instance.scheduleReconnect(1000);
                        break;
                    case 275: {
                        long currenttime = new Date().getTime();
                        // Allows at most one refresh per 300 ms: with lastRefresh at 10000, a
                        // message at 10200 (gap 200) is dropped, and one at 10400 (gap 400) posts
                        // "refresh" and moves lastRefresh to 10400. Because lastRefresh starts at
                        // 0, the first one always passes.
                        if (currenttime - instance.lastRefresh > 300) {//设置300毫秒内只能刷新一次
                            Log.i("refresh",(currenttime - instance.lastRefresh)+"");
                            EventBus.getDefault().post(new AppEvent("refresh"));
                            instance.lastRefresh=currenttime;
                        }
                    }
                    default:
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, and that
                // default one does nothing.
                return false;
            }
        });
        instance.registerActivityCallbacks();
        EventBus.getDefault().register(instance);
        // The socket opens at startup only when both the caller's flag and the app's debuggable
        // check are true; otherwise it waits for a "reconnect" event.
        if (instance.debugMode&& JsVersionUtil.isDebuggable(application)) {
            instance.connect();
        }
        WXLogUtils.setLogWatcher(instance.logWatcher);
    }
    /**
     * Runs on the main thread; any AppEvent other than "reconnect" is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppEvent event) {
        if ("reconnect".equals(event.name) ) {
            connect();
        }
    }
    public static AppletHost getInstance() {
        return instance;
    }

    /**
     * Each call makes a fresh Handler on the current thread's Looper. After the delay the Runnable
     * sends it an empty message, and handling that message calls connect, so each retry code
     * received schedules another attempt.
     */
    private void scheduleReconnect(long delay) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                connect();
            }
        };

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, delay);
    }

    void registerActivityCallbacks(){
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityTracker.getInstance().setActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
    public void connect() {
        SocketClient.getInstance().close();
        SocketClient.getInstance().setHandler(handler);
        String socketServer = "ws://" + getHost() + ":" + getSocketPort();
        SocketClient.getInstance().connect(socketServer);
    }

    public String getSocketPort() {
        String port = settings.getSocketPort();
        // An unset port preference, which is stored with a default of "", falls back to 9897.
        if (StringUtils.isEmpty(port)) {
            port = "9897";
        }
        return port;
    }

    public String getHost() {
        String host = RegexUtils.findFirstBetween(settings.getUrl(), "http://", ":");
        if (!StringUtils.isEmpty(host)) {
            return host;
        }
        host = JsVersionUtil.getCachedHost(application);
        if (!StringUtils.isEmpty(host)){
            host=RegexUtils.findFirstBetween(host, "http://", ":");
        }
        if (!StringUtils.isEmpty(host)) {
            return host;
        }
        return JsVersionUtil.getDefaultHost(application);
    }

    /**
     * Time in milliseconds of the last posted refresh; it stays 0 until the first one.
     */
    long lastRefresh=0;
    void initImageLoader() {
        // The same placeholder resource is shown while loading and when loading fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(AppResourceIds.Placeholder.resId)
                .showImageOnFail(AppResourceIds.Placeholder.resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The disk cache is 50 × 1024 × 1024 = 52,428,800 bytes. The builder needs application,
        // which init sets before calling this.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(application)
                .defaultDisplayImageOptions(options)
                .diskCacheSize(50 * 1024 * 1024)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }
}
