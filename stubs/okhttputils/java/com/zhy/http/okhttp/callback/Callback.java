// Stand-in for OkHttpUtils' callback base class (the library is not served): what a request reports back.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Receives the outcome of one request on the main thread: the body of a 2xx answer, or the error
 * (an IO failure, or an IOException naming a non-2xx status).
 */
public abstract class Callback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
