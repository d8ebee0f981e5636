// Stand-in for the Weex SDK's render strategy (the SDK is not served): accepted and passed along.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
