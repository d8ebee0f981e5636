// Stand-in for the Aliyun push SDK's popup activity (the SDK is not served): opened from a notification, it hands the notification's content to the subclass.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The notification's content comes in the intent: extra "title", extra "summary", and extra
 * "ext", a JSON object string whose fields become the extra map (values as text, a JSON null as
 * null). A missing or unreadable "ext" gives an empty map.
 */
public abstract class AndroidPopupActivity extends Activity {
    private static final String TAG = "AndroidPopupActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"),
                extMap(intent.getStringExtra("ext")));
    }

    private static Map<String, String> extMap(String ext) {
        Map<String, String> map = new HashMap<>();
        if (ext == null) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(ext);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.isNull(key) ? null : String.valueOf(json.get(key)));
            }
        } catch (JSONException e) {
            Log.w(TAG, "notification extras are not a JSON object: " + ext, e);
        }
        return map;
    }

    /** Called from onCreate with the opened notification's title, summary and extra map. */
    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
