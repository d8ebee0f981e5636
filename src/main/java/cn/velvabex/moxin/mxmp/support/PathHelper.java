package cn.velvabex.moxin.mxmp.support;

import android.app.Application;

import com.taobao.weex.WXSDKInstance;

import java.io.File;
import java.net.URI;

/**
 * Where the applet's files live. A page comes either from a URL (http/https) or from local files:
 * the applet's folder under the app's files folder, or the app's assets. Pages see local files
 * through "sdcard:" paths.
 */
public class PathHelper {
    private static PathHelper instance = new PathHelper();
    private static final String JS_PATH_PREFIX = "sdcard:";
    private static final String ASSET_PREFIX = "/android_asset/";
    private File appletDir;

    private PathHelper() {
    }

    public static PathHelper getInstance() {
        return instance;
    }

    /**
     * The applet named name is kept in files/dir/name; jsVersion (the version of its JS bundle) is not
     * part of the path.
     */
    public void initPaths(Application app, String dir, String name, String jsVersion) {
        this.appletDir = new File(new File(app.getFilesDir(), dir), name);
    }

    /** The folder of the applet's local bundle; null before initPaths. */
    public File getAppletDir() {
        return appletDir;
    }

    /** The path a page uses for a local file, e.g. "sdcard:/data/.../files/a.zip". */
    public static String toJsPath(String path) {
        return JS_PATH_PREFIX + path;
    }

    /**
     * src as the instance's page refers to it: a URL stays as it is; a path is taken relative to
     * the page's bundle URL. A result on the network is returned as a URL, a local one as a path
     * relative to the app's files folder (or to the assets, for a page loaded from the assets).
     */
    public static String resolveUrl(String src, WXSDKInstance instance) {
        if (src.startsWith("http://") || src.startsWith("https://")) {
            return src;
        }
        String bundleUrl = instance.getBundleUrl();
        String resolved = src;
        if (bundleUrl != null) {
            resolved = URI.create(bundleUrl).resolve(src).toString();
        }
        if (resolved.startsWith("http://") || resolved.startsWith("https://")) {
            return resolved;
        }
        // URI.resolve writes a file URL as "file:/path", dropping the empty authority of "file:///path".
        if (resolved.startsWith("file:")) {
            resolved = URI.create(resolved).getPath();
        }
        String baseDir = instance.getContext().getFilesDir().getAbsolutePath() + "/";
        if (resolved.startsWith(baseDir)) {
            return resolved.substring(baseDir.length());
        }
        if (resolved.startsWith(ASSET_PREFIX)) {
            return resolved.substring(ASSET_PREFIX.length());
        }
        return resolved.startsWith("/") ? resolved.substring(1) : resolved;
    }
}
