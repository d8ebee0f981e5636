/*
 * Receives the tap on a system push notification and copies four extra fields into a JSON string
 * stored under the "XXXX" key in AppContext. It then starts MainActivity, whose onCreate reads and
 * handles that entry, and closes itself.
 */
package cn.velvabex.pws.property;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.velvabex.pws.property.util.AppContext;

import com.alibaba.sdk.android.push.AndroidPopupActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupPushActivity extends AndroidPopupActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 系统通知的回调方法
     * title 标题
     * summary 内容
     * extMap 扩展字段
     */
    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
        Log.d("PopupPushActivity", "title: " + title + ", content: " + summary + ", extMap: " + extMap);
        // JSONObject.put with a null value stores nothing, so extras the push lacks are simply
        // absent from the JSON.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("action_type",extMap.get("action_type"));
            jsonObject.put("_ALIYUN_NOTIFICATION_PRIORITY_",extMap.get("_ALIYUN_NOTIFICATION_PRIORITY_"));
            jsonObject.put("_ALIYUN_NOTIFICATION_ID_",extMap.get("_ALIYUN_NOTIFICATION_ID_"));
            jsonObject.put("activity",extMap.get("activity"));


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The entry is saved before MainActivity starts, because MainActivity reads it during its
        // onCreate.
        AppContext.getInstance().saveValue("XXXX", jsonObject.toString());
        startActivity(new Intent(PopupPushActivity.this, MainActivity.class));
        finish();
    }


}
