/*
 * Lets Weex JavaScript unzip an archive into the app's base storage directory and list a
 * directory, answering both through a callback with paths converted by PathHelper.toJsPath. Paths
 * from JavaScript may carry an "sdcard:" prefix, which is removed before use.
 */
package cn.velvabex.moxin.mxmp.extend.module;

import cn.velvabex.moxin.mxmp.support.PathHelper;
import cn.velvabex.moxin.mxmp.commons.util.EntryCallback;
import cn.velvabex.moxin.mxmp.commons.util.StorageUtil;
import cn.velvabex.moxin.mxmp.commons.util.ZipUtil;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class WXFileModule extends WXModule {
    @JSMethod
    public void unzip(String src, final JSCallback callback) {
        try {
            // String.replace removes every occurrence of "sdcard:", not only a leading one.
            src = src.replace("sdcard:", "");
            FileInputStream fis = new FileInputStream(new File(src));
            String baseDir = StorageUtil.getBaseDir(this.mWXSDKInstance.getContext());

            final List path = new ArrayList();
            // Every archive is extracted into the same baseDir + "/path" folder, and each
            // extracted entry is recorded as a JS path.
            ZipUtil.unzip(fis, baseDir + "/path", new EntryCallback() {
                @Override
                public void onEntry(Object obj) {
                    path.add(PathHelper.toJsPath(obj + ""));
                }
            });
            Map data = new HashMap();
            data.put("path", path);
            // Only FileNotFoundException is caught below; any other exception thrown in this block
            // skips the callback.
            callback.invoke(data);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The caller still gets an answer: no path unzipped.
            Map data = new HashMap();
            data.put("path", new ArrayList());
            callback.invoke(data);
        }
    }

    @JSMethod
    public void ls(String src, JSCallback callback) {
        src = src.replace("sdcard:", "");
        File file = new File(src);
        File[] fileArray = file.listFiles();
        // A missing path or a file lists as empty.
        if (fileArray == null) fileArray = new File[0];
        JSONArray jsonArray = new JSONArray();
        for (File eachfile : fileArray) {
            Map data = new HashMap();
            data.put("path", PathHelper.toJsPath(eachfile.getAbsolutePath()));
            data.put("name", eachfile.getName());
            // Each entry becomes a map of path, name and isDirectory in the array passed to the
            // callback.
            data.put("isDirectory", eachfile.isDirectory());
            jsonArray.put(data);
        }
        callback.invoke(jsonArray);
    }
}
