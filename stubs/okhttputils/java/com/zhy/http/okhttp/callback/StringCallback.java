// Stand-in for OkHttpUtils' StringCallback (the library is not served): gets the answer's body as text.
package com.zhy.http.okhttp.callback;

/**
 * The callback the app subclasses: the body arrives as a String, errors with the OkHttp call.
 */
public abstract class StringCallback extends Callback {
}
