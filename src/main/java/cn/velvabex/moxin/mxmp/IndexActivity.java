package cn.velvabex.moxin.mxmp;

import cn.velvabex.moxin.mxmp.commons.util.StringUtils;
import cn.velvabex.moxin.mxmp.support.JsVersionUtil;
import cn.velvabex.moxin.mxmp.support.ServerSettings;

/**
 * The applet's index page: js/view/index.js on the server set in mxmp_url, else on the cached
 * host, else on the default host's gateway.
 */
public class IndexActivity extends WXPageActivity {

    @Override
    protected String getPageUrl() {
        String base = new ServerSettings(this).getUrl();
        if (StringUtils.isEmpty(base)) {
            base = JsVersionUtil.getCachedHost(this);
        }
        if (StringUtils.isEmpty(base)) {
            base = "http://" + JsVersionUtil.getDefaultHost(this) + ":7766";
        }
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return base + "js/view/index.js";
    }
}
