/*
 * Registers a custom font family for Weex from JavaScript. addFont resolves the source and builds
 * a FontDO from it. It then picks network, file or asset loading based on the source, and either
 * registers the font with TypefaceUtil or reloads an already registered match.
 */
package cn.velvabex.moxin.mxmp.extend.module;

import android.text.TextUtils;

import cn.velvabex.moxin.mxmp.support.asset.AssetChecker;
import cn.velvabex.moxin.mxmp.support.PathHelper;
import cn.velvabex.moxin.mxmp.commons.util.StorageUtil;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.FontDO;
import com.taobao.weex.utils.TypefaceUtil;

import java.util.HashMap;
import java.util.Map;

public class WXFontModule extends WXModule {
    @JSMethod
    public void addFont(String fontFamily, String src) {
        Map map = new HashMap();
        src = PathHelper.resolveUrl(src, this.mWXSDKInstance);
        // The source is wrapped in url('...') before FontDO is built from it.
        map.put("src", "url('" + src + "')");
        map.put("fontFamily", fontFamily);
        FontDO fdo = parseFontDO(new JSONObject(map), this.mWXSDKInstance);
        // Any source starting with "http", including https, loads from the network. Other sources
        // load from the base directory when a local bundle exists, otherwise from assets with a
        // leading slash.
        if (src.startsWith("http")) {
            fdo.setType(FontDO.TYPE_NETWORK);
        } else if (AssetChecker.hasLocalBundle(this.mWXSDKInstance.getContext())) {
            fdo.setType(FontDO.TYPE_FILE);
            fdo.setUrl(StorageUtil.getBaseDir(this.mWXSDKInstance.getContext()) + "/" + src);
        } else {
            fdo.setType(FontDO.TYPE_ASSET);
            fdo.setUrl("/" + src);
        }
        // A font is registered only when it has a non-empty family name.
        if ((fdo != null) && (!TextUtils.isEmpty(fdo.getFontFamilyName()))) {
            FontDO fontDO = TypefaceUtil.getFontDO(fdo.getFontFamilyName());
            // If this family is already registered with the same URL, the existing FontDO is
            // reloaded; otherwise the new FontDO is stored and loaded.
            if ((fontDO != null) && (TextUtils.equals(fontDO.getUrl(), fdo.getUrl()))) {
                TypefaceUtil.loadTypeface(fontDO);
            } else {
                TypefaceUtil.putFontDO(fdo);
                TypefaceUtil.loadTypeface(fdo);
            }
        }
    }

    /**
     * Returns null only for a null object; otherwise builds the FontDO from the src and fontFamily
     * keys.
     */
    private FontDO parseFontDO(JSONObject value, WXSDKInstance instance) {
        if (value == null) {
            return null;
        }
        String src = value.getString("src");
        String fontFamily = value.getString("fontFamily");
        return new FontDO(fontFamily, src, instance);
    }
}
