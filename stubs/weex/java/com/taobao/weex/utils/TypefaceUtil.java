// Stand-in for the Weex SDK's font cache (the SDK is not served): keeps fonts by family name and loads them into Typefaces.
package com.taobao.weex.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fonts by family name. Loading: a local file (type 2) with Typeface.createFromFile, an asset
 * (type 3, path without its leading "/") with Typeface.createFromAsset, both at once; a network
 * URL (type 1) is downloaded with OkHttp on a background thread into the app's cache dir and
 * then read with createFromFile. The Typeface is kept on the FontDO; failures are logged.
 */
public class TypefaceUtil {
    private static final String TAG = "TypefaceUtil";
    private static final Map<String, FontDO> fonts = new ConcurrentHashMap<>();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private TypefaceUtil() {
    }

    public static FontDO getFontDO(String fontFamilyName) {
        return fonts.get(fontFamilyName);
    }

    /** Keeps the font under its family name, replacing the one that had the name. */
    public static void putFontDO(FontDO fontDO) {
        fonts.put(fontDO.getFontFamilyName(), fontDO);
    }

    /** Loads the font's file unless it is loaded already. */
    public static void loadTypeface(final FontDO fontDO) {
        if (fontDO.typeface != null) {
            return;
        }
        final String url = fontDO.getUrl();
        Context context = fontDO.getInstance().getContext();
        try {
            if (fontDO.type == FontDO.TYPE_FILE) {
                fontDO.typeface = Typeface.createFromFile(url);
            } else if (fontDO.type == FontDO.TYPE_ASSET) {
                String assetPath = url.startsWith("/") ? url.substring(1) : url;
                fontDO.typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } else if (fontDO.type == FontDO.TYPE_NETWORK) {
                download(fontDO, url, new File(context.getCacheDir(), "font_" + Integer.toHexString(url.hashCode())));
            }
        } catch (RuntimeException e) {
            WXLogUtils.error(TAG, "font " + fontDO.getFontFamilyName() + " from " + url + " not loaded: " + e);
        }
    }

    private static void download(final FontDO fontDO, final String url, final File file) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                WXLogUtils.error(TAG, "font " + fontDO.getFontFamilyName() + " from " + url + " not downloaded: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        WXLogUtils.error(TAG, "font " + fontDO.getFontFamilyName() + " from " + url + ": HTTP " + response.code());
                        return;
                    }
                    try (InputStream in = body.byteStream()) {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    fontDO.typeface = Typeface.createFromFile(file);
                } catch (IOException | RuntimeException e) {
                    WXLogUtils.error(TAG, "font " + fontDO.getFontFamilyName() + " from " + url + " not loaded: " + e);
                }
            }
        });
    }
}
