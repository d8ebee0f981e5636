// Stand-in for OkHttpUtils' request call (the library is not served): sends the request with one shared OkHttp 3 client.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One built request. The client keeps OkHttp's default proxy selector, so the JVM's
 * http.proxyHost / http.proxyPort settings apply.
 */
public class RequestCall {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** The callbacks carry no request id of their own; every call reports 0. */
    private static final int REQUEST_ID = 0;

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Sends the request on OkHttp's threads. The body of a 2xx answer goes to onResponse; an IO
     * failure or another status goes to onError. Both arrive on the main thread.
     */
    public void execute(final Callback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(() -> callback.onError(call, e, REQUEST_ID));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        final IOException error = new IOException("HTTP " + response.code() + " from " + request.url());
                        mainHandler.post(() -> callback.onError(call, error, REQUEST_ID));
                        return;
                    }
                    final String text = body == null ? "" : body.string();
                    mainHandler.post(() -> callback.onResponse(text, REQUEST_ID));
                } catch (final IOException e) {
                    mainHandler.post(() -> callback.onError(call, e, REQUEST_ID));
                }
            }
        });
    }
}
