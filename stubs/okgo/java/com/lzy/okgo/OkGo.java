// Stand-in for OkGo's entry point (the library is not served): starts a POST that OkHttp 3 sends.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

/**
 * Entry point of the requests. Only the POST is used by the app.
 */
public class OkGo {

    private OkGo() {
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
