/*
 * Checks ACache on files under the app's cache directory: one instance per context, reads after
 * put and remove, the time header that makes an entry expire, and eviction by entry count and by
 * total size. The later tests each use a directory of their own.
 */
package cn.velvabex.pws.property.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void putsGetsAndRemoves() {
        ACache cache = ACache.getInstance(RuntimeEnvironment.getApplication());
        assertSame(cache, ACache.getInstance(RuntimeEnvironment.getApplication()));
        cache.put("token", "abc");
        assertEquals("abc", cache.getAsString("token"));
        cache.remove("token");
        assertNull(cache.getAsString("token"));
        // remove returns false when the key is already gone.
        assertFalse(cache.remove("token"));
    }

    @Test
    public void appliesTheExpiryHeader() {
        ACache cache = ACache.getInstance(RuntimeEnvironment.getApplication(), "expiry");
        long now = System.currentTimeMillis();
        // A value prefixed "<save time in ms>-<seconds> " carries its own lifetime: "stale" was
        // saved 120 000 ms ago with 60 s to live, and 120 s > 60 s, so the read gives null;
        // "fresh" is read back with the header stripped.
        cache.put("fresh", now + "-60 value");
        cache.put("stale", (now - 120000) + "-60 value");
        assertEquals("value", cache.getAsString("fresh"));
        assertNull(cache.getAsString("stale"));
    }

    @Test
    public void evictsTheLeastRecentlyUsedBeyondTheCount() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "small");
        // Limits are 1000 for size and 2 for entries; the pauses keep each step at a distinct
        // time, so after a, b and a read of a, the put of c evicts b, the least recently used.
        ACache cache = ACache.getInstance(dir, 1000, 2);
        Thread.sleep(100);
        cache.put("a", "1");
        Thread.sleep(20);
        cache.put("b", "2");
        Thread.sleep(20);
        cache.getAsString("a");
        Thread.sleep(20);
        cache.put("c", "3");
        assertEquals("1", cache.getAsString("a"));
        assertNull(cache.getAsString("b"));
        assertEquals("3", cache.getAsString("c"));
    }

    private static ACache cache(String name, long maxSize, int maxCount) throws Exception {
        ACache cache = ACache.getInstance(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), maxSize, maxCount);
        Thread.sleep(100);
        return cache;
    }

    /**
     * Counts how many of the keys can still be read, for checks that know how many should survive
     * but not which.
     */
    private static int present(ACache cache, String... keys) {
        int n = 0;
        for (String key : keys) n += cache.getAsString(key) != null ? 1 : 0;
        return n;
    }

    /**
     * Overwriting a key, removing one, a read that misses and clear() must each leave the entry
     * count right: with room for two, a twice plus b keeps both, and after a removal or a clear
     * two later puts both survive.
     */
    @Test
    public void overwritesRemovesClearsAndMissingReadsKeepTheCount() throws Exception {
        ACache overwritten = cache("overwrite", 1000, 2);
        overwritten.put("a", "1");
        overwritten.put("a", "2");
        overwritten.put("b", "3");
        assertEquals("2", overwritten.getAsString("a"));

        ACache removed = cache("removed", 1000, 2);
        removed.put("a", "1");
        removed.remove("a");
        removed.put("b", "2");
        removed.put("c", "3");
        removed.put("d", "4");
        assertEquals(2, present(removed, "b", "c", "d"));

        ACache missing = cache("missing", 1000, 1);
        assertNull(missing.getAsString("none"));
        missing.put("a", "1");
        missing.put("b", "2");
        assertEquals(1, present(missing, "a", "b"));

        ACache cleared = cache("cleared", 1000, 2);
        cleared.put("a", "1");
        cleared.put("b", "2");
        cleared.clear();
        cleared.put("c", "3");
        cleared.put("d", "4");
        assertEquals(2, present(cleared, "c", "d"));
    }

    @Test
    public void plainTextWithADashAndAValueOverTheLimitAreKept() throws Exception {
        ACache cache = cache("plain", 10, 100);
        cache.put("a", "1");
        // The put runs on a daemon thread joined with a 10 s limit, so a put that never returns
        // fails the test instead of hanging it; the 20-character value over the limit of 10 is
        // kept and the older a is evicted.
        Thread put = new Thread(() -> cache.put("big", "twenty characters ok"));
        put.setDaemon(true);
        put.start();
        put.join(10000);
        assertFalse("the put of a value over the limit did not return", put.isAlive());
        assertEquals("twenty characters ok", cache.getAsString("big"));
        assertNull(cache.getAsString("a"));
        cache.put("note", "Notice:Repair-today at noon");
        assertEquals("Notice:Repair-today at noon", cache.getAsString("note"));
    }
}
