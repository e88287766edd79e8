/*
 * Robolectric test that creating GtcService twice broadcasts the same non-null "gicid" extra each
 * time, on an action equal to the app's package name. drainCore brings the test in step with the
 * core's asynchronous work after each create, before the broadcasts are counted.
 */
package com.getui.gtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.getui.gtc.executor.TaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GtcServiceTest {

    /** Waits for the core's background tasks, then delivers what they posted to the main thread. */
    public static void drainCore() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch is counted down by a task on the same TaskExecutor, so the wait ends once that
        // task runs; await's result is ignored, so after 10 seconds the method goes on without
        // failing.
        TaskExecutor.getInstance().execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        // Runs what is queued on the main looper, such as broadcast delivery to the receiver
        // registered in the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startingTheServiceBroadcastsTheSameGicidEachTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> ids = new ArrayList<>();
        // The filter's action is the package name, so only broadcasts sent with that action are
        // collected.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ids.add(intent.getStringExtra("gicid"));
            }
        }, new IntentFilter(app.getPackageName()));

        // Each buildService creates a fresh service instance, and only create() is called on it.
        Robolectric.buildService(GtcService.class).create();
        drainCore();
        Robolectric.buildService(GtcService.class).create();
        drainCore();

        // Exactly one broadcast per create.
        assertEquals(2, ids.size());
        assertNotNull(ids.get(0));
        // Two separate service instances gave the same id.
        assertEquals(ids.get(0), ids.get(1));
    }
}
