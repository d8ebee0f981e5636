// Stand-in for the Weex SDK's JS callback (the SDK is not served): how a module answers a page's script.
package com.taobao.weex.bridge;

public interface JSCallback {

    /** Answers once; the script's function is released afterwards. */
    void invoke(Object data);

    /** Answers and keeps the script's function for further answers. */
    void invokeAndKeepAlive(Object data);
}
