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
        assertFalse(cache.remove("token"));
    }

    @Test
    public void appliesTheExpiryHeader() {
        ACache cache = ACache.getInstance(RuntimeEnvironment.getApplication(), "expiry");
        long now = System.currentTimeMillis();
        cache.put("fresh", now + "-60 value");
        cache.put("stale", (now - 120000) + "-60 value");
        assertEquals("value", cache.getAsString("fresh"));
        assertNull(cache.getAsString("stale"));
    }

    @Test
    public void evictsTheLeastRecentlyUsedBeyondTheCount() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "small");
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
}
