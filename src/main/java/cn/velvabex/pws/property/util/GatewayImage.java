package cn.velvabex.pws.property.util;

import android.widget.ImageView;

import cn.velvabex.pws.property.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表里的网关图片（网关给的是完整地址）：加载中、无图或失败时显示占位图
 */
public class GatewayImage {
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.placeholder)
            .showImageForEmptyUri(R.drawable.placeholder)
            .showImageOnFail(R.drawable.placeholder)
            .cacheInMemory(true)
            .build();

    public static void show(String path, ImageView view) {
        ImageLoader.getInstance().displayImage(path, view, OPTIONS);
    }
}
