/*
 * Reports whether a path names an existing file or directory, treating a null or empty path as
 * absent.
 */
package cn.velvabex.moxin.mxmp.extend.module.update.download.util;

import android.text.TextUtils;

import java.io.File;

/**
 * 类描述：文件工具类
 */

public class FileUtil {

    /**
     * 功能：校验文件是否存在
     * @param filePath file's path
     * */
    public static boolean fileExists(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }
}
