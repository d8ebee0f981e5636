/*
 * Stores string values as files in one directory, one file per key, and keeps the directory under
 * a byte limit and a file-count limit by deleting the least recently used files. ACache writes and
 * reads the text and drops values whose expiry header has lapsed. DiskStore keeps each tracked
 * file's last access time plus running totals of bytes and files. A put removes the old file,
 * writes the new one, then recordFile evicts the oldest files until both limits fit. A read first
 * refreshes the file's time. Instances are shared per directory and process through a static map.
 */
package cn.velvabex.pws.property.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ACache {
    /**
     * Keys are the absolute directory path plus "_" and the process id, so each process gets its
     * own instance per directory.
     */
    private static Map<String, ACache> instances = new HashMap();
    private DiskStore mCache;

    //get ACache instance for the default "ACache" cache dir
    public static ACache getInstance(Context ctx) {
        return getInstance(ctx, "ACache");
    }

    //get ACache instance ,make sure each name is corresponding to one instance
    public static ACache getInstance(Context ctx, String cacheName) {
        File f = new File(ctx.getCacheDir(), cacheName);
        // These defaults give a 50,000,000-byte limit and no practical limit on the number of
        // files.
        return getInstance(f, 50 * 1000 * 1000, Integer.MAX_VALUE);
    }

    //get ACache instance ,each cachedir are saved one time.
    public static ACache getInstance(File cacheDir, long maxSize, int maxCount) {
        // A later call for the same directory returns the first instance and ignores the maxSize
        // and maxCount passed this time.
        ACache m = instances.get(cacheDir.getAbsoluteFile() + pidSuffix());
        if (m == null) {
            m = new ACache(cacheDir, maxSize, maxCount);
            instances.put(cacheDir.getAbsolutePath() + pidSuffix(), m);
        }
        return m;
    }

    //to append process id to cachename
    private static String pidSuffix() {
        return "_" + android.os.Process.myPid();
    }

    public ACache(File cacheDir, long maxSize, int maxCount) {
        // An existing directory is reused as it is; a directory that neither exists nor can be
        // created stops construction with an exception.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        mCache = new DiskStore(cacheDir, maxSize, maxCount);
    }

    public void put(String key, String value) {
        // The old file's bytes and count leave the totals before the new file is counted.
        remove(key);
        File file = mCache.fileFor(key);
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                }
            }
            // A write that threw leaves no file, so nothing is counted and the key reads as null.
            if (file.exists())
                mCache.recordFile(file);
        }
    }

    public String getAsString(String key) {
        // touchFile runs before the read, so every read of an existing file makes it the newest
        // entry in the eviction order, whether or not the value has expired.
        File file = mCache.touchFile(key);
        if (!file.exists())
            return null;
        boolean removeFile = false;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(file));
            String readString = "";
            String currentLine;
            while ((currentLine = in.readLine()) != null) {
                readString += currentLine;
            }
            // Values saved by put carry no header, so isExpired returns false for them and
            // stripHeader hands them back unchanged; only text that starts with a valid header can
            // expire.
            if (!CacheExpiry.isExpired(readString)) {
                return CacheExpiry.stripHeader(readString);
            } else {
                removeFile = true;
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Removal waits until the reader is closed, and it also takes the file out of
            // fileTimes and the byte and file totals.
            if (removeFile)
                remove(key);
        }
    }

    public boolean remove(String key) {
        // Returns false when no file exists for the key; the totals change only when the file was
        // tracked.
        return mCache.delete(key);
    }

    public void clear() {
        mCache.clear();
    }

    // Header format: 13-digit save time, '-', lifetime in seconds, then a space before the value
    private static class CacheExpiry {
        private static boolean isExpired(String string) {
            return isExpired(string.getBytes());
        }

        private static boolean isExpired(byte[] data) {
            String[] components = parseHeader(data);
            if (components != null && components.length == 2) {
                String createdOnString = components[0];
                // Leading zeros are stripped before parsing; a valid header holds digits only.
                while (createdOnString.startsWith("0")) {
                    createdOnString = createdOnString.substring(1, createdOnString.length());
                }
                long createdOn = Long.valueOf(createdOnString);
                long expiresIn = Long.valueOf(components[1]);
                long now = System.currentTimeMillis();
                // The save time is in milliseconds and the lifetime in seconds, hence the factor
                // 1000: for "0000000001000-60 x", createdOn is 1000 and the value expires once now
                // passes 61000.
                if (now > createdOn + (expiresIn * 1000)) {
                    return true;
                }
            }
            return false;
        }

        private static String stripHeader(String string) {
            // Everything up to and including the first space is cut, so "0000000001000-60 hello"
            // gives "hello". Null, or text without a valid header, is returned as given.
            return string != null && hasValidHeader(string.getBytes()) ? string.substring(string.indexOf(' ') + 1, string.length()) : string;
        }

        private static boolean hasValidHeader(byte[] data) {
            // Valid means more than 15 bytes, 13 digits, '-' at index 13 and digits up to the first
            // space after index 14, so the lifetime has at least one digit.
            return data != null && data.length > 15 && data[13] == '-' && indexOf(data, ' ') > 14
                    && new String(data, 0, indexOf(data, ' ')).matches("\\d{13}-\\d+");
        }

        /**
         * Returns the save time and lifetime as two strings, or null for an invalid header, which
         * isExpired treats as never expiring.
         */
        private static String[] parseHeader(byte[] data) {
            if (hasValidHeader(data)) {
                byte[] savedAt = copyRange(data, 0, 13);
                // The lifetime runs from just after the '-' at index 13 up to, but not including,
                // the first space.
                byte[] ttl = copyRange(data, 14, indexOf(data, ' '));
                return new String[]{new String(savedAt), new String(ttl)};
            }
            return null;
        }

        /**
         * Each byte is compared with the char, so only single-byte characters such as ' ' can be
         * found; returns -1 when absent.
         */
        private static int indexOf(byte[] data, char c) {
            for (int i = 0; i < data.length; i++) {
                if (data[i] == c)
                    return i;
            }
            return -1;
        }

        private static byte[] copyRange(byte[] original, int from, int to) {
            int newLength = to - from;
            if (newLength < 0)
                throw new IllegalArgumentException(from + " > " + to);
            byte[] copy = new byte[newLength];
            // Works like Arrays.copyOfRange: a range that runs past the end copies what exists and
            // leaves the rest zero, and a to smaller than from throws.
            System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));
            return copy;
        }
    }

    public class DiskStore {
        /**
         * Holds the last access time in milliseconds for each tracked file, and evictOldest picks
         * the smallest. Its lock also keeps the background scan and puts from counting a file
         * twice.
         */
        private final Map<File, Long> fileTimes;
        private final long maxSize;
        private final int maxCount;
        /**
         * The totals are adjusted by deltas and are never recomputed from the directory.
         */
        private final AtomicLong totalSize;
        private final AtomicInteger fileCount;
        protected File cacheDir;

        private DiskStore(File cacheDir, long maxSize, int maxCount) {
            fileTimes = Collections.synchronizedMap(new HashMap());
            this.cacheDir = cacheDir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            totalSize = new AtomicLong();
            fileCount = new AtomicInteger();
            // The constructor returns before the scan finishes, so for a while the totals can be
            // lower than what is on disk.
            scanExistingFiles();
        }

        /**
         * Existing files are counted on a background thread and added to the totals; a file that
         * a put already counted is skipped.
         */
        private void scanExistingFiles() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File[] files = cacheDir.listFiles();
                    if (files != null) {
                        int totalSize = 0;
                        int totalCount = 0;
                        for (File f : files) {
                            // The check and the insert happen under the map's lock, so a file that
                            // put has just recorded is not counted again.
                            synchronized (fileTimes) {
                                if (fileTimes.containsKey(f))
                                    continue;
                                fileTimes.put(f, f.lastModified());
                            }
                            totalSize += sizeOf(f);
                            totalCount++;
                        }
                        // The scanned totals are added once, after the loop, on top of whatever
                        // puts have already added.
                        DiskStore.this.totalSize.addAndGet(totalSize);
                        DiskStore.this.fileCount.addAndGet(totalCount);
                    }
                }
            }).start();
        }

        private void recordFile(File f) {
            int currentCount = fileCount.get();
            // Makes room for one more file: with maxCount 3 and 3 files tracked, one oldest file
            // is evicted and the count drops to 2 before the new file is counted.
            while (currentCount + 1 > maxCount) {
                long size = evictOldest();
                totalSize.addAndGet(-size);
                currentCount = fileCount.addAndGet(-1);
            }
            fileCount.addAndGet(1);
            long fileSize = sizeOf(f);
            long currentSize = totalSize.get();
            // The new file's own bytes count against maxSize. With 50,000,000 max, 49,990,000 used
            // and a 20,000-byte file, old files go until at least 10,000 bytes are freed. A file
            // larger than maxSize is kept alone once every other file is gone.
            while (currentSize + fileSize > maxSize && !fileTimes.isEmpty()) {
                long size = evictOldest();
                currentSize = totalSize.addAndGet(-size);
                fileCount.addAndGet(-1);
            }
            totalSize.addAndGet(fileSize);
            // The new file gets the current time, so it becomes the last candidate for eviction.
            Long now = System.currentTimeMillis();
            f.setLastModified(now);
            fileTimes.put(f, now);
        }

        private File touchFile(String key) {
            File f = fileFor(key);
            Long currentTime = System.currentTimeMillis();
            // Only a file that exists is tracked.
            if (f.setLastModified(currentTime))
                fileTimes.put(f, currentTime);
            return f;
        }

        private boolean delete(String key) {
            File file = fileFor(key);
            // The size is read before deleting because length() returns 0 once the file is gone.
            long size = sizeOf(file);
            if (!file.delete())
                return false;
            if (fileTimes.remove(file) != null) {
                totalSize.addAndGet(-size);
                fileCount.addAndGet(-1);
            }
            return true;
        }

        private File fileFor(String key) {
            // File names are the decimal hashCode of the key, so keys with equal hash codes, such
            // as "Aa" and "BB" (both 2112), share one file.
            return new File(cacheDir, "" + key.hashCode());
        }

        private void clear() {
            // The tracking map and both totals are reset before any file is deleted.
            fileTimes.clear();
            totalSize.set(0);
            fileCount.set(0);
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }

        private long evictOldest() {
            // Returns 0 when nothing is tracked, so callers subtract nothing.
            if (fileTimes.isEmpty())
                return 0;

            File oldestFile = null;
            Long oldestTime = null;
            Set<Map.Entry<File, Long>> entries = fileTimes.entrySet();
            // Iterating the entry set of a synchronized map requires holding the map's own lock,
            // as Collections.synchronizedMap specifies.
            synchronized (fileTimes) {
                for (Map.Entry<File, Long> entry : entries) {
                    if (oldestFile == null) {
                        oldestFile = entry.getKey();
                        oldestTime = entry.getValue();
                    } else {
                        Long storedTime = entry.getValue();
                        if (storedTime < oldestTime) {
                            oldestFile = entry.getKey();
                            oldestTime = storedTime;
                        }
                    }
                }
            }

            // The evicted file's size is returned for the caller to subtract, and the entry leaves
            // fileTimes only if the delete succeeds.
            long fileSize = sizeOf(oldestFile);
            if (oldestFile.delete()) {
                fileTimes.remove(oldestFile);
            }
            return fileSize;
        }

        private long sizeOf(File f) {
            return f.length();
        }

    }


}
