// Stand-in for the Weex SDK's environment holder (the SDK is not served): the application the engine was started with.
package com.taobao.weex;

import android.app.Application;

public class WXEnvironment {
    static volatile Application application;

    private WXEnvironment() {
    }

    /** The application given to {@link WXSDKEngine#initialize}; null before that. */
    public static Application getApplication() {
        return application;
    }
}
