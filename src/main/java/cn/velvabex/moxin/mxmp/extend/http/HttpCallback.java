package cn.velvabex.moxin.mxmp.extend.http;

/**
 * Progress of one request: onStart, then onSuccess with the response text or onError with the
 * failure.
 */
public interface HttpCallback {
    void onStart(Object tag);

    void onSuccess(Object response);

    void onError(Object error);
}
