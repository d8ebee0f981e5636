// Stand-in for the Weex SDK's engine (the SDK is not served): start-up and the registry of native modules that pages call.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * No JS engine is started: initialising records the application, and registered module classes
 * are what {@link WXSDKInstance#callModule} finds by name.
 */
public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> modules = new ConcurrentHashMap<>();

    private WXSDKEngine() {
    }

    public static void initialize(Application application) {
        WXEnvironment.application = application;
    }

    /**
     * Registers (or replaces) the module class pages reach under this name. The class needs a
     * public no-argument constructor. False when the name or the class is missing.
     */
    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) {
        if (name == null || moduleClass == null) {
            return false;
        }
        modules.put(name, moduleClass);
        return true;
    }

    static Class<? extends WXModule> moduleClass(String name) {
        return modules.get(name);
    }
}
