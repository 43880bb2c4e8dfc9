/*
 * Stand-in for thecheeselibrary's ActivityResultBus, which no registry here serves: the activity
 * posts its results here, and they reach the resumed StatedFragment on the main thread; a result
 * posted while none listens waits in the queue until one does.
 */
package com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class ActivityResultBus {

    public interface Listener {
        void onActivityResultReceived(ActivityResultEvent event);
    }

    private static final ActivityResultBus INSTANCE = new ActivityResultBus();

    private final Queue<Object> queue = new ArrayDeque<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ActivityResultBus getInstance() {
        return INSTANCE;
    }

    public void postQueue(Object event) {
        handler.post(() -> {
            queue.add(event);
            deliver();
        });
    }

    public void register(Listener listener) {
        listeners.add(listener);
        deliver();
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    private void deliver() {
        while (!listeners.isEmpty() && !queue.isEmpty()) {
            Object event = queue.poll();
            if (!(event instanceof ActivityResultEvent)) continue;
            for (Listener l : new ArrayList<>(listeners)) l.onActivityResultReceived((ActivityResultEvent) event);
        }
    }
}
