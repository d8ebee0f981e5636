package cn.velvabex.pws.property.util;

import cn.velvabex.moxin.mxmp.AppletHost;
import cn.velvabex.pws.property.testing.Gateway;

import com.facebook.soloader.SoLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * The application under Robolectric: the gateway stand-in is up and Fresco loads no native code
 * before the app starts.
 */
public class TestAppContext extends AppContext {

    @Override
    public void onCreate() {
        Gateway.start();
        SoLoader.setInTestMode();
        // Every test starts a new application in the same JVM, while the host is one per JVM.
        if (EventBus.getDefault().isRegistered(AppletHost.getInstance())) {
            EventBus.getDefault().unregister(AppletHost.getInstance());
        }
        super.onCreate();
    }
}
