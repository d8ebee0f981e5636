/*
 * Before each test, opens a page through Pages.open and takes its WXSDKInstance. Each test then
 * calls the registered modules by name with callModule, as the page script would. Results come
 * back either as callModule's return value or through the callback field, which stores the latest
 * value in answer. After each test the activity is destroyed unless the test already did that
 * itself.
 */
package cn.velvabex.moxin.mxmp.extend.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.TextView;

import cn.velvabex.moxin.mxmp.AppResourceIds;
import cn.velvabex.moxin.mxmp.Pages;
import cn.velvabex.moxin.mxmp.WXPageActivity;
import cn.velvabex.moxin.mxmp.commons.util.PreferenceUtils;
import cn.velvabex.moxin.mxmp.support.PathHelper;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.utils.TypefaceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The registered modules, called on a page's instance as its script calls them. */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
    private ActivityController<WXPageActivity> controller;
    private WXPageActivity activity;
    private WXSDKInstance page;
    private Object answer;
    /**
     * Both invoke paths store the value the same way, and answer keeps only the latest one. Tests
     * set it to null first when they need to prove that a new result came back.
     */
    private final JSCallback callback = new JSCallback() {
        public void invoke(Object data) { answer = data; }
        public void invokeAndKeepAlive(Object data) { answer = data; }
    };

    @Before
    public void open() {
        controller = Pages.open("http://203.0.113.10:7766/js/view/index.js");
        activity = controller.get();
        page = Pages.instance(activity);
    }

    @After
    public void close() {
        // The progress test destroys its controller itself, so this skips a second destroy.
        if (!activity.isDestroyed()) controller.destroy();
    }

    @Test
    public void myToastsAndRenderLogs() {
        // printLog shows its argument as a toast, and performClick writes at least one log under
        // the tag "Render".
        page.callModule("my", "printLog", "你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        page.callModule("render", "performClick");
        assertFalse(ShadowLog.getLogsForTag("Render").isEmpty());
    }

    @Test
    public void deviceIdsWifiPermissionsAndIntents() {
        // mac must be six colon-separated hex pairs, upper or lower case.
        assertTrue(((String) page.callModule("device", "mac")).matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}"));
        // deviceId returns Settings.Secure.ANDROID_ID exactly as written here.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", page.callModule("device", "deviceId"));

        // With location off, wifi_ssid returns "<unkown>" and shows a toast asking for location to
        // be turned on, while wifi_mac returns 02:00:00:00:00:00.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        assertEquals("<unkown>", page.callModule("device", "wifi_ssid"));
        assertEquals("请开启定位功能!", ShadowToast.getTextOfLatestToast());
        assertEquals("02:00:00:00:00:00", page.callModule("device", "wifi_mac"));

        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // With location on but no permission, wifi_ssid still returns "<unkown>" and requests a
        // permission with code 11. With coarse location granted, wifi_info returns null and
        // requests with code 22.
        assertEquals("<unkown>", page.callModule("device", "wifi_ssid"));
        assertEquals(11, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertNull(page.callModule("device", "wifi_info"));
        assertEquals(22, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A granted result for request 22 shows a toast asking the user to refresh.
        activity.onRequestPermissionsResult(22, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        assertEquals("获得权限成功，请刷新", ShadowToast.getTextOfLatestToast());
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A WifiInfo with nothing set makes wifi_mac return an empty string.
        shadowOf(wifiManager).setConnectionInfo(ShadowWifiInfo.newInstance());
        assertEquals("", page.callModule("device", "wifi_mac"));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Estate-WiFi");
        shadowOf(wifi).setBSSID("a4:56:02:11:22:33");
        shadowOf(wifi).setSupplicantState(SupplicantState.COMPLETED);
        // With a connected network, the SSID comes back as set, and wifi_mac upper-cases the
        // BSSID, turning a4:56:02:11:22:33 into A4:56:02:11:22:33.
        shadowOf(wifiManager).setConnectionInfo(wifi);
        assertEquals("Estate-WiFi", page.callModule("device", "wifi_ssid"));
        assertEquals("A4:56:02:11:22:33", page.callModule("device", "wifi_mac"));
        Map<?, ?> info = (Map<?, ?>) page.callModule("device", "wifi_info");
        assertTrue(info.containsKey("SSID") && info.containsKey("BSSID") && info.containsKey("MacAddress"));

        // tel starts ACTION_DIAL with a tel: URI, and openUrl starts ACTION_VIEW with the URL
        // unchanged.
        page.callModule("device", "tel", "10086");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        page.callModule("device", "openUrl", "http://203.0.113.10:7766/");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://203.0.113.10:7766/", view.getDataString());
    }

    @Test
    public void envVersions() {
        // Both version values come back as strings, not numbers.
        assertEquals("1", page.callModule("env", "versionCode"));
        assertEquals("1.0.0", page.callModule("env", "versionName"));
        // jsVersionCode reads the long preference mxmp_jsVersionCode and returns it as text, here
        // 7 → "7"; isFringeScreen returns a Boolean.
        PreferenceUtils.putLongPref(activity, "mxmp_jsVersionCode", 7);
        assertEquals("7", page.callModule("env", "jsVersionCode"));
        assertEquals(false, page.callModule("env", "isFringeScreen"));
    }

    @Test
    public void fileUnzipsAndLists() throws Exception {
        // A zip with a top-level file and a file in a subfolder. unzip extracts it under
        // filesDir/path, and its answer map lists the extracted paths under "path" in entry order.
        File zip = new File(activity.getCacheDir(), "pages.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.write("A".getBytes());
            out.putNextEntry(new ZipEntry("d/b.txt"));
            out.write("B".getBytes());
        }
        // Paths cross the module boundary in JS form, so every path is converted with
        // PathHelper.toJsPath both going in and when compared.
        page.callModule("file", "unzip", PathHelper.toJsPath(zip.getPath()), callback);
        File dir = new File(activity.getFilesDir(), "path");
        List<?> paths = (List<?>) ((Map<?, ?>) answer).get("path");
        assertEquals(PathHelper.toJsPath(new File(dir, "a.txt").getPath()), paths.get(0));
        assertEquals(PathHelper.toJsPath(new File(dir, "d/b.txt").getPath()), paths.get(1));
        assertEquals("B", new String(Files.readAllBytes(new File(dir, "d/b.txt").toPath())));

        // ls answers with a JSONArray of maps holding name and isDirectory. Order is not fixed, so
        // the names are compared as a set, with "d" listed as a directory.
        page.callModule("file", "ls", PathHelper.toJsPath(dir.getPath()), callback);
        JSONArray list = (JSONArray) answer;
        Set<Object> names = new HashSet<>();
        for (int i = 0; i < list.length(); i++) {
            Map<?, ?> entry = (Map<?, ?>) list.get(i);
            names.add(entry.get("name") + ":" + entry.get("isDirectory"));
        }
        assertEquals(new HashSet<>(List.of("a.txt:false", "d:true")), names);

        // answer is cleared first, so these checks prove the callback ran again. A missing
        // directory lists as an empty array, and a missing zip gives an empty path list.
        answer = null;
        page.callModule("file", "ls", PathHelper.toJsPath(new File(dir, "none").getPath()), callback);
        assertEquals(0, ((JSONArray) answer).length());
        answer = null;
        page.callModule("file", "unzip", PathHelper.toJsPath(new File(dir, "none.zip").getPath()), callback);
        assertEquals(List.of(), ((Map<?, ?>) answer).get("path"));
    }

    @Test
    public void fontLoadsFromTheLocalBundle() throws Exception {
        File bundle = PathHelper.getInstance().getAppletDir();
        File index = new File(bundle, "index.js");
        File font = new File(bundle, "fonts/icon.ttf");
        font.getParentFile().mkdirs();
        Files.write(index.toPath(), "{}".getBytes());
        Files.write(font.toPath(), new byte[64]);
        ActivityController<WXPageActivity> local = Pages.open("file://" + index.getPath());

        Pages.instance(local.get()).callModule("font", "addFont", "icon", "fonts/icon.ttf");
        assertEquals(font.getPath(), TypefaceUtil.getFontDO("icon").getUrl());
        assertNotNull(TypefaceUtil.getFontDO("icon").getTypeface());
        local.destroy();
    }

    @Test
    public void prefKeepsTheTwoStoresApart() {
        Map<String, Object> value = new HashMap<>();
        value.put("n", 1);
        // set stores a map and setString stores a string under the same key "k". Reading each back
        // shows the two stores do not overwrite each other, and getStringEx returns the map as
        // JSON text.
        page.callModule("pref", "set", "k", new HashMap<>(value));
        page.callModule("pref", "setString", "k", "plain");
        assertEquals(new JSONObject(value), page.callModule("pref", "get", "k"));
        assertEquals("plain", page.callModule("pref", "getString", "k"));
        assertEquals("{\"n\":1}", page.callModule("pref", "getStringEx", "k"));
        // removeEx clears only the map stored by set, so getString still returns "plain". The last
        // check shows the moxin_applet preferences hold nothing under "k".
        page.callModule("pref", "removeEx", "k");
        assertNull(page.callModule("pref", "get", "k"));
        assertEquals("plain", page.callModule("pref", "getString", "k"));
        assertNull(activity.getSharedPreferences("moxin_applet", Context.MODE_PRIVATE).getString("k", null));
    }

    @Test
    public void progressShowsDismissesAndGoesWithTheActivity() {
        // show opens a dialog with the default loading message. showFull later reuses the same
        // dialog and message view, which is why the message view found here shows the new text.
        page.callModule("progress", "show");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(AppResourceIds.Ids.loading_message);
        assertTrue(dialog.isShowing());
        assertEquals("加载中", message.getText().toString());
        page.callModule("progress", "dismiss");
        assertFalse(dialog.isShowing());
        page.callModule("progress", "showFull", "提交中", false);
        assertTrue(dialog.isShowing());
        assertEquals("提交中", message.getText().toString());
        // Taking the activity through pause, stop and destroy dismisses the dialog with it.
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rsaRoundTripAndWrongKey() throws Exception {
        // A 1024-bit key pair, passed Base64-encoded in X.509 form for the public key and PKCS#8
        // form for the private one. The same param map is reused, so "data" is replaced by the
        // ciphertext before decrypting.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        Map<String, Object> param = new HashMap<>();
        param.put("pubKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        param.put("data", "door 0517");
        String secret = (String) page.callModule("rsa", "encrypt", param);
        assertNotEquals("", secret);

        param.put("priKey", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
        param.put("data", secret);
        assertEquals("door 0517", page.callModule("rsa", "decrypt", param));
        // A private key from a different pair, or a public key that does not parse, makes the
        // module return an empty string instead of throwing.
        param.put("priKey", Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded()));
        assertEquals("", page.callModule("rsa", "decrypt", param));
        param.put("pubKey", "not a key");
        assertEquals("", page.callModule("rsa", "encrypt", param));
    }
}
