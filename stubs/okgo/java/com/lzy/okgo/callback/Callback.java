// Stand-in for OkGo's request callback (the library is not served): gets the body or the error.
package com.lzy.okgo.callback;

/**
 * Receives the outcome of one request on the main thread.
 */
public interface Callback {

    /** The body of a 2xx answer. */
    void onSuccess(String body);

    /** An IO failure, or an IOException naming a non-2xx status. */
    void onError(Exception e);
}
