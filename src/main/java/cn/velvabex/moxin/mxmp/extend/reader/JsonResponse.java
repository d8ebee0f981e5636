/*
 * Reads a response whose JSON holds a head and a body object. parse lets the base class build
 * jsonObject and then takes the two parts from it. The error code and message are read from head,
 * and the code falls back to "-1" when head is missing or lacks the key.
 */
package cn.velvabex.moxin.mxmp.extend.reader;

import cn.velvabex.moxin.mxmp.extend.net.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponse extends BaseResponse{

    public JsonResponse(String json) {
        super(json);
    }

    @Override
    public void parse(String json) {
        super.parse(json);

        // A missing head or body leaves that field null and is only printed, so the getters fall
        // back to their defaults.
        try {
            head=jsonObject.getJSONObject("head");
            body=jsonObject.getJSONObject("body");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    JSONObject head;
    JSONObject body;

    @Override
    public String getErrorMsg() {
        try {
            return head.getString("errorMsg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty string when there is no head or it has no errorMsg.
        return "";
    }

    @Override
    public String getErrorCode() {
        String code="-1";
        try {
            code=head.getString("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }
}
