package cn.velvabex.moxin.mxmp.extend.module.record;

/**
 * Receives the result of one recording call.
 */
public interface ResultCallback {
    void onResult(Object result);
}
