// Stand-in for the BindingX Weex plugin's entry point (the plugin is not served): registers its module with the Weex engine.
package com.alibaba.android.bindingx.plugin.weex;

import com.taobao.weex.WXSDKEngine;

public class BindingX {

    private BindingX() {
    }

    /** Registers the plugin's module under the name "bindingx". */
    public static void register() {
        WXSDKEngine.registerModule("bindingx", WXBindingXModule.class);
    }
}
