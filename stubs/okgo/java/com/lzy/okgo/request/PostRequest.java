// Stand-in for OkGo's PostRequest (the library is not served): a form POST sent with one shared OkHttp 3 client.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One POST: params go in the form body, url params are appended to the url's query (one
 * key=value per value, URL-encoded), headers go on the request. The client keeps OkHttp's
 * default proxy selector, so the JVM's http.proxyHost / http.proxyPort settings apply.
 */
public class PostRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private Object tag;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, List<String>> urlParams = new LinkedHashMap<>();

    public PostRequest(String url) {
        this.url = url;
    }

    /** Marks the OkHttp request with this tag. */
    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Sets a form field; a later value for the same key replaces the earlier one. */
    public PostRequest params(String key, String value, boolean... isReplace) {
        params.put(key, value);
        return this;
    }

    /** Sets a header; a later value for the same name replaces the earlier one. */
    public PostRequest headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** Appends key=value to the url's query once for each value (in its text form). */
    public PostRequest addUrlParams(String key, List<String> values) {
        List<String> kept = urlParams.get(key);
        if (kept == null) {
            kept = new ArrayList<>();
            urlParams.put(key, kept);
        }
        // Read as plain objects: a caller's raw list may hold other things than Strings.
        for (Object value : (List<?>) values) {
            kept.add(String.valueOf(value));
        }
        return this;
    }

    /**
     * Sends the request on OkHttp's threads; the callback is called on the main thread. An url
     * OkHttp cannot parse throws IllegalArgumentException here.
     */
    public void execute(final Callback callback) {
        HttpUrl.Builder fullUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> param : urlParams.entrySet()) {
            for (String value : param.getValue()) {
                fullUrl.addQueryParameter(param.getKey(), value);
            }
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder()
                .url(fullUrl.build())
                .headers(Headers.of(headers))
                .tag(tag)
                .post(form.build())
                .build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        final IOException error = new IOException("HTTP " + response.code() + " from " + response.request().url());
                        mainHandler.post(() -> callback.onError(error));
                        return;
                    }
                    final String text = body == null ? "" : body.string();
                    mainHandler.post(() -> callback.onSuccess(text));
                } catch (final IOException e) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
}
