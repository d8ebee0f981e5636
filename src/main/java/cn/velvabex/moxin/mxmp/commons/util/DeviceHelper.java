package cn.velvabex.moxin.mxmp.commons.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Identifiers of this device for pages.
 */
public class DeviceHelper {

    Context context;

    public DeviceHelper(Context context) {
        this.context = context;
    }

    /**
     * The Wi-Fi MAC address, as MacAddressUtils reads it.
     */
    public String getMac() {
        return MacAddressUtils.getMacAddress(context);
    }

    /**
     * The system's ANDROID_ID for this app and user; null when the system has none.
     */
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
