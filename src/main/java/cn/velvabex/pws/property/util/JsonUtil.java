package cn.velvabex.pws.property.util;

import com.alibaba.fastjson.JSON;

/**
 * The app's one JSON helper (fastjson).
 */
public class JsonUtil {

    /**
     * Null for null input or text that does not parse as the type.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }
}
