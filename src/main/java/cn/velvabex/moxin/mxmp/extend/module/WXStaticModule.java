package cn.velvabex.moxin.mxmp.extend.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Values the app hands to pages (such as "userInfo" and "userBind"). The store is static, so every
 * instance of the module, the app's and each page's, sees the same values.
 */
public class WXStaticModule extends WXModule {

    private static final Map<String, Object> VALUES = Collections.synchronizedMap(new HashMap<String, Object>());

    public void set(String key, Object value) {
        VALUES.put(key, value);
    }

    @JSMethod(uiThread = false)
    public Object get(String key) {
        return VALUES.get(key);
    }
}
