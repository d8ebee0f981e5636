/*
 * Gives DeviceHelper.getMac the Wi-Fi MAC address. It tries the wlan0 network interface first and
 * falls back to WifiManager's report when that interface is missing, has no address, or cannot be
 * read.
 */
package cn.velvabex.moxin.mxmp.commons.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;

public class MacAddressUtils {

    /**
     * Reads the hardware address of the wlan0 interface as "AA:BB:CC:DD:EE:FF". When there is no
     * such interface, gives what WifiManager reports (from Android 6 on, the fixed
     * "02:00:00:00:00:00").
     */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Names are compared ignoring case, and every other interface is skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] bytes = nif.getHardwareAddress();
                if (bytes == null) {
                    // A wlan0 without an address ends the search and goes to the WifiManager
                    // fallback.
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // A negative byte is formatted from its unsigned value, so (byte) -1 becomes
                    // "FF", not "-1".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // Any failure while listing interfaces also falls through to WifiManager.
            e.printStackTrace();
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }
}
