/*
 * Checks that CacheCounter asks for a reload on the first open and then on every third open.
 */
package mylibsutil.util;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;

@RunWith(RobolectricTestRunner.class)
public class CacheCounterTest {

    @Test
    public void reloadsOnFirstOpenThenEveryNthOpen() {
        // Each loop builds a new CacheCounter, so the open count must carry over between
        // instances; with 3 as the interval, opens 1, 4 and 7 reload.
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        boolean[] reloads = new boolean[7];
        for (int i = 0; i < reloads.length; i++) {
            CacheCounter counter = new CacheCounter();
            counter.countOpenApp("EFFECT_COUNT", 3);
            reloads[i] = counter.IsReload();
        }
        assertArrayEquals(new boolean[]{true, false, false, true, false, false, true}, reloads);
    }
}
