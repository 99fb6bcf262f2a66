package com.fentavio.market;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.fentavio.market.seller.activity.util.RequestQueueFactory;

import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's requests still waiting for their answer, so a test can let a screen finish loading
 * before it moves on (as a user waits for the screen), and its leftovers do not reach a later one.
 */
public class Requests {
    private static final Set<Request<?>> open = ConcurrentHashMap.newKeySet();
    private static RequestQueue watched;

    /** Starts following the app's request queue (before the screens that send requests). */
    public static void watch() {
        // answers left over from an earlier test were dropped with its looper
        open.clear();
        RequestQueue queue = RequestQueueFactory.getRequestQueue(RuntimeEnvironment.getApplication());
        if (queue != watched) {
            watched = queue;
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) open.add(request);
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) open.remove(request);
            });
        }
    }

    /** Waits until every request sent so far has been answered and its answer handled. */
    public static void settle() throws Exception {
        Wait.until(open::isEmpty);
    }
}
