// Stand-in for the Weex SDK's font record (the SDK is not served): a font family, where its file is, and the Typeface once loaded.
package com.taobao.weex.utils;

import android.graphics.Typeface;

import com.taobao.weex.WXSDKInstance;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A font a page declares. The source is a CSS value like {@code url('http://host/a.ttf')}; the
 * url is taken out of it. setType says where the file is: 1 a network URL, 2 a local file path,
 * 3 an asset path. {@link TypefaceUtil#loadTypeface} loads it and keeps the result here.
 */
public class FontDO {
    public static final int TYPE_NETWORK = 1;
    public static final int TYPE_FILE = 2;
    public static final int TYPE_ASSET = 3;

    private static final Pattern CSS_URL = Pattern.compile("url\\(\\s*['\"]?(.*?)['\"]?\\s*\\)");

    private final String fontFamilyName;
    private final WXSDKInstance instance;
    private volatile String url;
    volatile int type;
    volatile Typeface typeface;

    public FontDO(String fontFamilyName, String src, WXSDKInstance instance) {
        this.fontFamilyName = fontFamilyName;
        this.instance = instance;
        this.url = urlOf(src);
    }

    /** The url inside {@code url('...')}; a source without that wrapper is taken as the url itself. */
    private static String urlOf(String src) {
        if (src == null) {
            return null;
        }
        Matcher matcher = CSS_URL.matcher(src.trim());
        return matcher.find() ? matcher.group(1) : src.trim();
    }

    public String getFontFamilyName() {
        return fontFamilyName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** TYPE_NETWORK (a URL), TYPE_FILE (a local file) or TYPE_ASSET (an asset path). */
    public void setType(int type) {
        this.type = type;
    }

    /** The loaded font; null until {@link TypefaceUtil#loadTypeface} has loaded it. */
    public Typeface getTypeface() {
        return typeface;
    }

    WXSDKInstance getInstance() {
        return instance;
    }
}
