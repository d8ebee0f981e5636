// Stand-in for OkHttpUtils' StringCallback (the library is not served): gets the answer's body as text.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * The callback the app subclasses: the body arrives as a String, errors with the OkHttp call.
 */
public abstract class StringCallback extends Callback {

    @Override
    public abstract void onError(Call call, Exception e, int id);

    @Override
    public abstract void onResponse(String response, int id);
}
