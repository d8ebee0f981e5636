// Stand-in for OkHttpUtils' entry point (the library is not served): starts a form POST that OkHttp 3 sends.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * Entry point of the request builders. Only the form POST is used by the app.
 */
public class OkHttpUtils {

    private OkHttpUtils() {
    }

    /**
     * A new builder for one form POST: {@code post().url(u).addHeader(k, v).addParams(k, v).build().execute(cb)}.
     */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
