/*
 * Static getters for the device details reported at login. The version name comes from
 * Me_fragment's AppVersion helper, the identifier from DeviceHelper, and the manufacturer, model
 * and OS release come straight from android.os.Build.
 */
package cn.velvabex.pws.property.util;

import android.content.Context;
import android.os.Build;

import cn.velvabex.moxin.mxmp.commons.util.DeviceHelper;
import cn.velvabex.pws.property.Fragment.Me_fragment;

/**
 * 登录时上报的设备信息
 */
public class DeviceInfo {

    /**
     * @return 应用版本名，取不到时为空串
     */
    public static String getClientVersion(Context context) {
        return Me_fragment.AppVersion.getVersionName(context);
    }

    /**
     * 设备标识：ANDROID_ID（不需要读取手机状态的权限）
     */
    public static String getImei(Context context) {
        // A new DeviceHelper is built for the given context on every call; nothing is cached here.
        return new DeviceHelper(context).getDeviceId();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
