package cn.velvabex.pws.property.util;

import android.widget.ImageView;

import cn.velvabex.pws.property.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表里的网关图片：相对路径接在网关地址后，加载中、无图或失败时显示占位图
 */
public class GatewayImage {
    private static final String HOST = "http://203.0.113.10:7766";

    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_placeholder)
            .showImageForEmptyUri(R.drawable.img_placeholder)
            .showImageOnFail(R.drawable.img_placeholder)
            .cacheInMemory(true)
            .build();

    public static String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return HOST + (path.startsWith("/") ? "" : "/") + path;
    }

    public static void show(String path, ImageView view) {
        ImageLoader.getInstance().displayImage(url(path), view, OPTIONS);
    }
}
