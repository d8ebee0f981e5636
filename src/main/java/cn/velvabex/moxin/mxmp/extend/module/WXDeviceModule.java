/*
 * Exposes device queries and actions to Weex JavaScript: the MAC address and device id through
 * DeviceHelper, the Wi-Fi SSID, BSSID and details through WifiUtils, and dialer and browser
 * intents. On API 23 and later, the three Wi-Fi methods first check location permissions. Two of
 * them also require location services to be on. When a permission is missing, they request it
 * (coarse before fine, with codes 11 and 22) and return a fixed fallback at once instead of
 * waiting. onRequestPermissionsResult watches those codes and, once both are granted, asks the
 * user by toast to refresh so JavaScript calls again.
 */
package cn.velvabex.moxin.mxmp.extend.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import cn.velvabex.moxin.mxmp.commons.util.DeviceHelper;
import cn.velvabex.moxin.mxmp.commons.util.WifiUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.Map;

public class WXDeviceModule extends WXModule {

    /**
     * 获取mac地址
     *
     * @return 设备MAC地址
     */
    @JSMethod(uiThread = false)
    public String mac() {
        // A new DeviceHelper is built from the instance context on every call; nothing is cached
        // between calls.
        return new DeviceHelper(this.mWXSDKInstance.getContext()).getMac();
    }

    /**
     * 定位服务是否开启
     */
    private boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                // On API 19 and later, any mode other than LOCATION_MODE_OFF counts as enabled.
                return Settings.Secure.getInt(this.mWXSDKInstance.getContext().getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // A device without the setting is treated as having location off, so callers show
                // the toast and return their fallback.
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(this.mWXSDKInstance.getContext().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // Before API 19, a null or empty list of allowed providers means location counts as
            // off.
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * 获取wifi ssid（需要定位权限）
     */
    @JSMethod(uiThread = false)
    public String wifi_ssid() {
        // Location services must be on before the SSID is read; otherwise the user sees a toast
        // and the caller gets the literal "<unkown>".
        if (!isLocationEnabled()) {
            Toast.makeText(this.mWXSDKInstance.getContext(), "请开启定位功能!", Toast.LENGTH_LONG).show();
            return "<unkown>";
        } else {
            // Runtime permissions exist only from API 23, so older devices go straight to reading
            // the SSID.
            if (Build.VERSION.SDK_INT >= 23) {
                int fineLocation = ContextCompat.checkSelfPermission(this.mWXSDKInstance.getContext(), "android.permission.ACCESS_FINE_LOCATION");
                int coarseLocation = ContextCompat.checkSelfPermission(this.mWXSDKInstance.getContext(), "android.permission.ACCESS_COARSE_LOCATION");

                // Coarse is checked before fine, so each call makes at most one request; if both
                // are missing, a second call is needed to ask for fine.
                if (coarseLocation != PackageManager.PERMISSION_GRANTED) {
                    // This cast requires the instance context to be an Activity; request code 11
                    // is matched in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions((Activity) this.mWXSDKInstance.getContext(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
                    // The request is asynchronous, so this call returns the fallback and the SSID
                    // can only be read on a later call.
                    return "<unkown>";
                }
                if (fineLocation != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) this.mWXSDKInstance.getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 22);
                    return "<unkown>";
                }
            }
            return WifiUtils.getWifiSsid(this.mWXSDKInstance.getContext());
        }
    }

    /**
     * 获取wifi Mac地址（需要定位权限）
     */
    @JSMethod(uiThread = false)
    public String wifi_mac() {
        // Same gate as wifi_ssid, but every failed check returns the fixed string
        // 02:00:00:00:00:00 instead of "<unkown>".
        if (!isLocationEnabled()) {
            Toast.makeText(this.mWXSDKInstance.getContext(), "请开启定位功能!", Toast.LENGTH_LONG).show();
            return "02:00:00:00:00:00";
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                int fineLocation = ContextCompat.checkSelfPermission(this.mWXSDKInstance.getContext(), "android.permission.ACCESS_FINE_LOCATION");
                int coarseLocation = ContextCompat.checkSelfPermission(this.mWXSDKInstance.getContext(), "android.permission.ACCESS_COARSE_LOCATION");
                if (coarseLocation != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) this.mWXSDKInstance.getContext(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
                    return "02:00:00:00:00:00";
                }
                if (fineLocation != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) this.mWXSDKInstance.getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 22);
                    return "02:00:00:00:00:00";
                }
            }
            return WifiUtils.getWifiBssid(this.mWXSDKInstance.getContext());
        }
    }

    /**
     * 获取wifi详细信息（需要定位权限）
     */
    @JSMethod(uiThread = false)
    public Map<String, Object> wifi_info() {
        // Unlike the SSID and BSSID methods, this one does not check location services; only
        // permissions are checked, and a missing one yields null rather than a string.
        if (Build.VERSION.SDK_INT >= 23) {
            int fineLocation = ContextCompat.checkSelfPermission(this.mWXSDKInstance.getContext(), "android.permission.ACCESS_FINE_LOCATION");
            int coarseLocation = ContextCompat.checkSelfPermission(this.mWXSDKInstance.getContext(), "android.permission.ACCESS_COARSE_LOCATION");
            if (coarseLocation != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) this.mWXSDKInstance.getContext(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
                return null;
            }
            if (fineLocation != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) this.mWXSDKInstance.getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 22);
                return null;
            }
        }
        return WifiUtils.getWifiDetails(this.mWXSDKInstance.getContext());
    }

    /**
     * 获取设备标识
     * 
     * @return 设备标识
     *         <p>
     *         device id
     *         </p>
     */
    @JSMethod(uiThread = false)
    public String deviceId() {
        return new DeviceHelper(this.mWXSDKInstance.getContext()).getDeviceId();
    }

    /**
     * 拨号
     * 
     * @param phoneNumber
     *            手机号
     */
    @JSMethod
    public void tel(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        this.mWXSDKInstance.getContext().startActivity(intent);
    }

    /**
     * 打开浏览器
     * 
     * @param url
     *            网页链接
     */
    @JSMethod
    public void openUrl(String url) {
        // The URL is parsed as given, with no scheme added, and handed to whichever activity
        // handles ACTION_VIEW for it.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        this.mWXSDKInstance.getContext().startActivity(intent);
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the two Wi-Fi request codes are handled. The grant arrays are ignored and both
        // permissions are re-checked directly, so the toast appears only when coarse and fine are
        // both granted.
        if (requestCode == 11 || requestCode == 22) {
            int coarseLocation = ContextCompat.checkSelfPermission(this.mWXSDKInstance.getContext(), "android.permission.ACCESS_COARSE_LOCATION");
            int fineLocation = ContextCompat.checkSelfPermission(this.mWXSDKInstance.getContext(), "android.permission.ACCESS_FINE_LOCATION");
            if (coarseLocation == PackageManager.PERMISSION_GRANTED && fineLocation == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this.mWXSDKInstance.getContext(), "获得权限成功，请刷新", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
