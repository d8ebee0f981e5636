// Stand-in for the Aliyun push SDK's factory (the SDK is not served): start-up and the one push service.
package com.alibaba.sdk.android.push;

import android.content.Context;

public class PushServiceFactory {
    private static final CloudPushService service = new CloudPushService();

    private PushServiceFactory() {
    }

    /** Gives the service the application context it keeps its device id with. */
    public static void init(Context context) {
        service.context = context.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
