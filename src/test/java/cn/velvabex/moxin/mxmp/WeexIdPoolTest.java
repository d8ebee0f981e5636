/*
 * Checks that WeexIdPool hands out names from weex_id_4999 down to weex_id_0, each paired with the
 * app resource id of that name, and that the call after the 5000th returns the first pair again.
 */
package cn.velvabex.moxin.mxmp;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeexIdPoolTest {

    @Test
    public void namesRunDownWithTheirOwnIdsThenWrap() {
        Pair<String, Integer> first = WeexIdPool.nextWeexId();
        int steps = 1;
        Pair<String, Integer> pair = first;
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Each pass checks the current pair and fetches the next one, except after weex_id_0. That
        // makes exactly 5000 calls before the wrap check.
        for (int n = 4999; n >= 0; n--) {
            assertEquals("weex_id_" + n, pair.first);
            assertEquals(RuntimeEnvironment.getApplication().getResources()
                    .getIdentifier(pair.first, "id", pkg), pair.second.intValue());
            if (n > 0) {
                pair = WeexIdPool.nextWeexId();
                steps++;
            }
        }
        assertEquals(5000, steps);
        assertEquals(first, WeexIdPool.nextWeexId());
    }
}
