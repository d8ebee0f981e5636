package cn.velvabex.moxin.mxmp.commons.util;

/**
 * Called by ZipUtil.unzip once for each extracted entry, with the entry's path on disk.
 */
public interface EntryCallback {
    void onEntry(Object obj);
}
