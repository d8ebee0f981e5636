// Stand-in for the Aliyun push SDK's push service (the SDK is not served): registration that yields this install's device id; nothing is received.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * The device id is a random UUID made once per install and kept in the SharedPreferences file
 * "push" (key "device_id"), so it stays the same across starts and is new after a reinstall or
 * a data wipe.
 */
public class CloudPushService {
    private static final String PREFERENCES = "push";
    private static final String DEVICE_ID_KEY = "device_id";

    /** Set by {@link PushServiceFactory#init}. */
    volatile Context context;

    CloudPushService() {
    }

    /**
     * Registers this install: onSuccess is posted to the main thread with the device id as
     * its response.
     */
    public void register(Context context, final CommonCallback callback) {
        final String deviceId = deviceId(context);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceId));
    }

    /** This install's device id, from the context given to {@link PushServiceFactory#init}. */
    public String getDeviceId() {
        return deviceId(context);
    }

    private static synchronized String deviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(DEVICE_ID_KEY, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(DEVICE_ID_KEY, deviceId).apply();
        }
        return deviceId;
    }
}
