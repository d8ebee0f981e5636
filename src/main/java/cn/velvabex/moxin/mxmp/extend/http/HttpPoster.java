/*
 * Builds one asynchronous OkGo POST to url, tags it with the url itself, and hands its outcome to
 * cb. postData entries become request parameters, headData entries become headers, and textData
 * entries become URL query parameters. Keys and values are turned into strings by concatenation,
 * so a null value is sent as "null".
 */
package cn.velvabex.moxin.mxmp.extend.http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发送网络请求
 */
public class HttpPoster {

    public static void post(String url, Callback cb, HashMap postData, HashMap headData, HashMap textData) {
        PostRequest postRequest = OkGo.post(url).tag(url);
        Object[] keys;
        keys = postData.keySet().toArray();
        for (Object key : keys) {
            postRequest = postRequest.params("" + key, "" + postData.get(key));
        }
        keys = headData.keySet().toArray();
        for (Object key : keys) {
            postRequest = postRequest.headers("" + key, headData.get(key) + "");
        }
        keys = textData.keySet().toArray();
        for (Object key : keys) {
            // Each query value goes in as a one-element list, so each key carries one value.
            ArrayList list = new ArrayList();
            list.add(textData.get(key));
            postRequest.addUrlParams("" + key, list);
        }
        postRequest.execute(cb);
    }

}
