/*
 * Reads details of the current Wi-Fi connection: the SSID, the BSSID, and a map of connection
 * fields. Each method picks its source by Android version. Most versions ask WifiManager for the
 * connection info, while API 27 first checks the active network through ConnectivityManager.
 * intToIp turns the integer IP address from the connection info into dotted form for the map.
 */
package cn.velvabex.moxin.mxmp.commons.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class WifiUtils {

    /**
     * Returns "" when nothing is found. API 26 and below, and 28 and up, read WifiManager. API 27
     * reads the active network's extra info.
     */
    public static String getWifiSsid(Context context) {
        String wifiSsid = "";
        if (android.os.Build.VERSION.SDK_INT <= 26 || android.os.Build.VERSION.SDK_INT >= 28) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            assert wifiManager != null;
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Before API 19 the SSID is kept as returned; from 19 on, every double quote is
            // removed, so a quoted name loses its quotes.
            if (Build.VERSION.SDK_INT < 19) {
                wifiSsid = wifiInfo.getSSID();
            } else {
                wifiSsid = wifiInfo.getSSID().replace("\"", "");
            }
        } else if (android.os.Build.VERSION.SDK_INT == 27) {
            //API 27
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            assert manager != null;
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // Only a connected active network's extra info is used; otherwise the result stays "".
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getExtraInfo() != null) {
                    wifiSsid = networkInfo.getExtraInfo().replace("\"", "");
                }
            }

        }
        return wifiSsid;
    }

    /**
     * Gives the trimmed, upper-cased BSSID, or "" when there is none or the active network on API
     * 27 is not Wi-Fi.
     */
    public static String getWifiBssid(Context context) {
        String wifiBssid = "";
        if (android.os.Build.VERSION.SDK_INT <= 26 || android.os.Build.VERSION.SDK_INT >= 28) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            assert wifiManager != null;
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Appending to "" makes the result just the trimmed, upper-cased BSSID, or "" when it
            // is null.
            if (wifiInfo.getBSSID() != null)
                wifiBssid += wifiInfo.getBSSID().trim().toUpperCase();
        } else if (android.os.Build.VERSION.SDK_INT == 27) {
            //API 27
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            assert manager != null;
            // The active network is checked for Wi-Fi before WifiManager is asked, so a
            // mobile-data connection yields "".
            if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo.getBSSID() != null)
                    wifiBssid += wifiInfo.getBSSID().trim().toUpperCase();
            }
        }

        return wifiBssid;
    }

    public static String intToIp(int i) {
        return String.format("%d.%d.%d.%d",
                (i & 0xff),
                (i >> 8 & 0xff),
                (i >> 16 & 0xff),
                (i >> 24 & 0xff));
    }

    public static Map<String, Object> getWifiDetails(Context context) {
        Map<String, Object> wifiDetails = new HashMap<>();
        WifiInfo wifiInfo = null;
        // Only API 28 and below reach WifiManager here, unlike the other methods. API 29 and up,
        // and API 27 without a Wi-Fi active network, leave wifiInfo null for the fallback below.
        if (android.os.Build.VERSION.SDK_INT <= 26 || android.os.Build.VERSION.SDK_INT == 28) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            assert wifiManager != null;
            wifiInfo = wifiManager.getConnectionInfo();

        } else if (android.os.Build.VERSION.SDK_INT == 27) {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            assert manager != null;
            if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiInfo = wifiManager.getConnectionInfo();
            }
        }
        // The fallback gets the service from the given context rather than its application
        // context.
        if (wifiInfo == null) {
            wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        }
        // An exception stops the filling partway, so the map can come back with only the keys put
        // before it; values such as BSSID may also be null.
        try {
            wifiDetails.put("MacAddress", MacAddressUtils.getMacAddress(context));
            wifiDetails.put("BSSID", wifiInfo.getBSSID());
            wifiDetails.put("HiddenSSID", wifiInfo.getHiddenSSID());
            wifiDetails.put("IpAddress", intToIp(wifiInfo.getIpAddress()));
            wifiDetails.put("LinkSpeed", wifiInfo.getLinkSpeed());
            wifiDetails.put("NetworkId", wifiInfo.getNetworkId());
            wifiDetails.put("Rssi", wifiInfo.getRssi());
            wifiDetails.put("SSID", wifiInfo.getSSID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wifiDetails;
    }
}
