/*
 * Collapses bursts of submit calls for each key into one delayed callback. The first submit for a
 * key schedules a task on a single-thread scheduler, and later submits push its deadline back by
 * delayMillis. When the task runs past its deadline it marks itself finished, calls the callback
 * if enabled and removes the key, so the next submit starts a fresh task.
 */
package app.watchface;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Debouncer<T> {

    public interface Callback<T> {
        void call(T key);
    }

    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    public final ConcurrentHashMap<T, DebounceTask> pendingTasks = new ConcurrentHashMap<>();
    public final Callback<T> callback;
    public final int delayMillis;
    public boolean enabled = true;

    public Debouncer(Callback<T> callback, int delayMillis) {
        this.callback = callback;
        this.delayMillis = delayMillis;
    }

    public void submit(T key) {
        DebounceTask task = new DebounceTask(key);

        DebounceTask prev;
        do {
            // If a task is already pending, extendDeadline is tried; it fails only after that task
            // has set deadline to -1, and the loop then retries putIfAbsent until the finished
            // task has removed itself.
            prev = this.pendingTasks.putIfAbsent(key, task);
            if (prev == null) {
                this.executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
            }
        }
        while (prev != null && !prev.extendDeadline());
    }

    private class DebounceTask implements Runnable {
        public final Object lock = new Object();
        public final T key;
        public long deadline;

        public DebounceTask(T key) {
            this.key = key;
            extendDeadline();
        }

        public boolean extendDeadline() {
            synchronized (lock) {
                if (deadline < 0) {
                    return false;
                }

                deadline = System.currentTimeMillis() + delayMillis;
                return true;
            }
        }

        @Override
        public void run() {
            synchronized (lock) {
                // With delayMillis 100, submits at t=0 and t=60 make the run at t=100 find 60 ms
                // left and reschedule itself; the run at t=160 fires the callback.
                long delay = deadline - System.currentTimeMillis();
                if (delay > 0) {
                    executor.schedule(this, delay, TimeUnit.MILLISECONDS);
                } else {
                    // Set under the lock, so a submit that arrives during the callback cannot
                    // extend a finished task.
                    deadline = -1;

                    try {
                        if (enabled) {
                            callback.call(key);
                        }
                    } finally {
                        pendingTasks.remove(key);
                    }
                }
            }
        }
    }
}
