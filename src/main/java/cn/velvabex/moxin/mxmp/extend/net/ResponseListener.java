package cn.velvabex.moxin.mxmp.extend.net;

/**
 * Outcome of one load: onStart, then onFinish, then onSuccess, onFailure (the server answered with
 * an error code) or onError (no answer).
 */
public interface ResponseListener<T> {
    void onStart();

    void onFinish();

    void onSuccess(T response);

    void onFailure(T response, String code, String msg);

    void onError(Object error);
}
