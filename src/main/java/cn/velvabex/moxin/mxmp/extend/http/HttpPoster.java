package cn.velvabex.moxin.mxmp.extend.http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.b.c;
import com.lzy.okgo.e.d;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发送网络请求
 */
public class HttpPoster {

    /**
     * All three maps are read in full, so none may be null. Keys and values are sent in string
     * form, and a null value becomes "null".
     */
    public static void post(String url, c cb, HashMap postData, HashMap headData, HashMap textData) {
        d postRequest = OkGo.b(url).tag(url);
        Object[] keys;
        keys = postData.keySet().toArray();
        for (Object key : keys) {
            postRequest = postRequest.params("" + key, "" + postData.get(key), new boolean[0]);
        }
        keys = headData.keySet().toArray();
        for (Object key : keys) {
            postRequest = postRequest.headers("" + key, headData.get(key) + "");
        }
        // Each text entry is wrapped in a one-element list before being passed on.
        keys = textData.keySet().toArray();
        for (Object key : keys) {
            ArrayList list = new ArrayList();
            list.add(textData.get(key));
            postRequest.a("" + key, list);
        }
        postRequest.execute(cb);
    }

}
