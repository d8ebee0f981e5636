package cn.velvabex.moxin.mxmp.commons.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    /**
     * Extracts every entry of the zip read from the stream into dir (created when missing),
     * overwriting files already there, and closes the stream. The callback gets the absolute path
     * of each extracted file or folder, in the zip's order. A broken zip stops the extraction;
     * entries already written stay.
     */
    public static void unzip(InputStream in, String dir, EntryCallback callback) {
        byte[] buffer = new byte[8192];
        ZipInputStream zis = new ZipInputStream(in);
        try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        int n;
                        while ((n = zis.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                }
                zis.closeEntry();
                if (callback != null) {
                    callback.onEntry(file.getAbsolutePath());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                zis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
