// Stand-in for the BindingX Weex plugin's module (the plugin is not served): present under "bindingx", with no methods pages can call.
package com.alibaba.android.bindingx.plugin.weex;

import com.taobao.weex.common.WXModule;

/**
 * Public with a no-argument constructor, as the engine creates modules by class.
 */
public class WXBindingXModule extends WXModule {
}
