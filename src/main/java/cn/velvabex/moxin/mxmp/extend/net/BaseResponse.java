package cn.velvabex.moxin.mxmp.extend.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A response parsed from JSON text. Subclasses read their fields in parse, after calling super.
 */
public abstract class BaseResponse {

    protected JSONObject jsonObject;

    public BaseResponse(String json) {
        parse(json);
    }

    /**
     * Text that is not a JSON object leaves an empty object, so the response reads as a failure.
     */
    public void parse(String json) {
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }
    }

    /**
     * Error code "0" means success.
     */
    public boolean isSuccess() {
        return "0".equals(getErrorCode());
    }

    public abstract String getErrorCode();

    public abstract String getErrorMsg();
}
