package app.player.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds runnables until drained. With inline, or without a handler, or on the handler's own
 * thread, drained runnables run at once on the calling thread; otherwise they are posted to the
 * handler. queue, actions, pendingActions, tasks and runnables name the same list.
 */
public class DispatchQueue {

    public final Handler handler;
    public final boolean inline;
    public final List<Runnable> queue = new ArrayList<>();
    public final List<Runnable> actions = queue;
    public final List<Runnable> pendingActions = queue;
    public final List<Runnable> tasks = queue;
    public final List<Runnable> runnables = queue;
    public boolean paused;

    public DispatchQueue(Handler handler, boolean inline) {
        this.handler = handler;
        this.inline = inline;
    }

    public void enqueue(Runnable runnable) {
        if (runnable != null) queue.add(runnable);
    }

    /** Runs (or posts) every queued runnable in order and empties the queue. */
    public void drain() {
        paused = false;
        if (queue.isEmpty()) return;
        List<Runnable> copy = new ArrayList<>(queue);
        queue.clear();
        boolean direct = inline || handler == null || Looper.myLooper() == handler.getLooper();
        for (Runnable runnable : copy) {
            if (direct) runnable.run();
            else handler.post(runnable);
        }
    }

    public void dispatch() {
        drain();
    }

    public void resume() {
        drain();
    }

    public void clear() {
        queue.clear();
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }
}
