/*
 * Checks that UtilLib.doBackGround runs the work on another thread and calls onCompleted on the
 * main thread, recording each callback and its thread in a list that is synchronized because the
 * worker thread writes to it.
 */
package mylibsutil.util;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilLibTest {

    @Test
    public void doBackGroundWorksOffMainThreadThenCompletesOnMainThread() throws Exception {
        final Thread mainThread = Looper.getMainLooper().getThread();
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch workDone = new CountDownLatch(1);
        // A one-slot array lets the anonymous callback hand the loader back to the test.
        final AsyncTaskLoader[] loader = new AsyncTaskLoader[1];

        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                events.add("work, main thread: " + (Thread.currentThread() == mainThread));
                workDone.countDown();
            }

            @Override
            public void onCompleted() {
                events.add("completed, main thread: " + (Thread.currentThread() == mainThread));
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                loader[0] = asyncTaskLoader;
            }
        });

        // The loader callback must already have run by the time doBackGround returns.
        assertNotNull(loader[0]);
        assertTrue(workDone.await(10, TimeUnit.SECONDS));
        // the result is posted to the (paused) main looper once the worker returns
        long end = System.currentTimeMillis() + 10000;
        // The main looper runs only when the test idles it, so the test idles it until both events
        // are logged or ten seconds pass.
        while (events.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("work, main thread: false", "completed, main thread: true"), events);
    }
}
