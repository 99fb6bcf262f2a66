package com.fentavio.market;

import android.os.Looper;

import com.fentavio.market.core.RHCThread;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until a condition holds: Volley, worker threads and timers deliver their
 * results through it, and Robolectric only runs it when asked.
 */
public class Wait {
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Waits until the app's worker threads (RHCThread, as the selectors fill their wheels on) have
     * ended and the main looper has run all they posted, however slow the machine.
     */
    public static void workers() throws Exception {
        until(() -> shadowOf(Looper.getMainLooper()).isIdle()
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof RHCThread.SubThread));
    }

    /** Lets animations and delayed posts run for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
