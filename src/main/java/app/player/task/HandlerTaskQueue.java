/*
 * Wraps each task in a runnable that first drops the task from posted and tasks and then runs it,
 * so the bookkeeping only ever holds tasks still waiting. posted maps each task to its wrapper,
 * which lets cancel remove exactly that post, and every post uses this queue as its token so clear
 * can drop them all in one call.
 */
package app.player.task;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs tasks on a handler (the main thread's when none is given). tasks lists the tasks posted
 * and not yet run; every post carries this queue as its token.
 */
public class HandlerTaskQueue {

    public final Handler handler;
    public final List<Runnable> tasks = Collections.synchronizedList(new ArrayList<>());
    /**
     * Guarded by its own lock; wrappers remove their entry from the handler's thread while
     * schedule and cancel may run on others.
     */
    private final Map<Runnable, Runnable> posted = new HashMap<>();

    public HandlerTaskQueue(Handler handler) {
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    public void enqueue(Runnable task) {
        schedule(task, 0);
    }

    public void schedule(Runnable task, long delayMillis) {
        if (task == null) return;
        tasks.add(task);
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                synchronized (posted) {
                    posted.remove(task);
                }
                tasks.remove(task);
                task.run();
            }
        };
        synchronized (posted) {
            posted.put(task, wrapper);
        }
        // A negative delay is clamped to 0, so schedule(task, -50) runs the task as soon as the
        // handler is free.
        handler.postAtTime(wrapper, this, SystemClock.uptimeMillis() + Math.max(0, delayMillis));
    }

    public void cancel(Runnable task) {
        Runnable wrapper;
        synchronized (posted) {
            wrapper = posted.remove(task);
        }
        tasks.remove(task);
        // A task that already ran has no wrapper left, so nothing is removed from the handler.
        if (wrapper != null) handler.removeCallbacks(wrapper, this);
    }

    public void clear() {
        synchronized (posted) {
            posted.clear();
        }
        tasks.clear();
        handler.removeCallbacksAndMessages(this);
    }
}
