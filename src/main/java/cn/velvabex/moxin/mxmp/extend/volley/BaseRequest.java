/*
 * Base class for Volley string requests whose URL a subclass supplies through getUrl. Callers fill
 * params and headers, then send builds a StringRequest. For GET the params go into the URL query
 * through buildQuery, and for POST they become the form body through getParams. All instances
 * share one static queue that the first constructor creates. Responses and errors reach the
 * HttpCallback unless the context is a finishing Activity, and the last Set-Cookie header seen is
 * kept in cookie.
 */
package cn.velvabex.moxin.mxmp.extend.volley;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.velvabex.moxin.mxmp.extend.http.HttpCallback;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest {


    /**
     * Created once, with the first instance's context, and then reused by every later instance.
     */
    public static RequestQueue requestQueue;
    protected HashMap<String, String> params = new HashMap<>();
    protected HashMap<String, String> headers = new HashMap<>();
    /**
     * Per-attempt timeout in milliseconds for the retry policy; 30000 is 30 seconds.
     */
    public int timeoutMs = 30000;
    /**
     * Zero retries means a timed-out or failed attempt goes straight to the error listener.
     */
    int retryCount = 0;
    String cookie;
    Context context;
    StringRequest stringRequest;

    public BaseRequest(Context context) {
        this.context = context;
        if (requestQueue == null) {
            requestQueue = newRequestQueue();//创建RequestQueue队列
        }
    }


    public void addParam(String key, String value) {
        params.put(key, value);
    }


    /**
     * Object values are stored in their string form, so null becomes "null".
     */
    public void addParam(String key, Object value) {
        params.put(key, value + "");
    }


    /**
     * 非同步调用
     *
     * @param callback 回调
     * @param isPost   是否是post请求
     */
    public void send(final HttpCallback callback, boolean isPost) {
        // onStart fires before the context check, so callers see it even when nothing is sent.
        if (callback != null) callback.onStart(null);
        if (context == null) {
            // With no context no request is made at all, and the callback gets a null success
            // instead.
            if (callback != null) callback.onSuccess(null);
            return;
        }
        String url = getUrl();
        int requestMethod = Request.Method.POST;
        // For GET, params {a=1} turn url into url?a=1; POST keeps the bare url.
        if (!isPost) {
            url = url + buildQuery();
            requestMethod = Request.Method.GET;//如果是get请求，返回get方法
        }
        Log.i("url", url);
        final String urlForLog = url;
        stringRequest = new StringRequest(requestMethod, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // As with errors, a finishing Activity gets nothing and the request is cancelled.
                if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } else {
                    if (context instanceof Activity) {
                        if (((Activity) context).isFinishing()) {
                            Log.i("销毁", "");
                            stringRequest.cancel();
                        }
                    }
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("网络异常", urlForLog);
                Log.i("网络异常", "" + error);

                // A live context gets the error; otherwise the callback is skipped and the request
                // is cancelled.
                if (context != null) {
                    if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                        return;
                    }
                }

                stringRequest.cancel();
                Log.i("销毁", "");
            }


        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Log.i("params", "" + params);
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(
                    NetworkResponse response) {
                try {
                    Map<String, String> map = response.headers;
                    // Overwritten on every parsed response, and set to null when no Set-Cookie
                    // header is present.
                    cookie = map.get("Set-Cookie");
                    // The body is always decoded as UTF-8, whatever charset the response declares.
                    String jsonString = new String(response.data, "UTF-8");
                    return Response.success(jsonString,
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }


        };
        //设置超时
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutMs, retryCount,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // Uses timeoutMs and retryCount as they are at send time; later changes do not affect this
        // request.
        stringRequest.setRetryPolicy(retryPolicy);
        // Responses are never stored in or served from Volley's cache.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }


    /**
     * Encodes each value with URLEncoder but leaves keys as they are, in HashMap iteration order.
     * For {q="a b"} the result is "?q=a+b", and empty params give an empty string.
     */
    public String buildQuery() {
        String query = "";
        Object[] keys = params.keySet().toArray();
        for (Object key : keys) {
            String value = "" + params.get(key);
            try {
                value = URLEncoder.encode(value, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            query += key + "=" + value + "&";
        }
        if (keys.length > 0) {
            query = "?" + query;
            // Drops the trailing ampersand that the loop leaves behind.
            query = query.substring(0, query.length() - 1);
        }
        return query;

    }

    public abstract String getUrl();


    /**
     * 创建请求队列，并清空 volley 目录下的磁盘缓存。
     *
     * @return {@link RequestQueue}.
     */
    private RequestQueue newRequestQueue() {
        // Clears the volley folder under the cache directory once the queue processes the
        // ClearCacheRequest; the null callback means no notice when that is done.
        RequestQueue queue = Volley.newRequestQueue(context);
        File cacheDir = new File(context.getCacheDir(), "volley");
        DiskBasedCache diskBasedCache = new DiskBasedCache(cacheDir);
        queue.start();
        queue.add(new ClearCacheRequest(diskBasedCache, null));
        return queue;
    }


}
