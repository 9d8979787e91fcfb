/*
 * The task posts itself: each run reports current, calls complete() once current has reached to,
 * and otherwise moves current by step, clamped at to, and posts itself again after interval.
 * cancelled also marks a finished ramp, so after complete() both advance and run do nothing.
 */
package app.player.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts from a start value to an end value in steps, one step every interval, on a handler:
 * update(value) for each value, the end value included, then complete().
 */
public class RampTask implements Runnable {

    public interface Listener {
        void update(int value);

        void complete();
    }

    public final Handler handler;
    public final int from;
    public final int to;
    public final int step;
    public final long interval;
    public final Listener listener;
    private int current;
    private boolean started;
    private volatile boolean cancelled;

    public RampTask(Handler handler, int from, int to, int step, long interval, Listener listener) {
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        this.from = from;
        this.to = to;
        // A step of 0 would never move, so it becomes 1 or -1 by the direction from from to to.
        this.step = step == 0 ? (to >= from ? 1 : -1) : step;
        this.interval = interval;
        this.listener = listener;
        this.current = from;
    }

    public static RampTask create(Handler handler, int from, int to, int step, long interval, Listener listener) {
        return new RampTask(handler, from, to, step, interval, listener);
    }

    /** Starts the ramp; a started or cancelled ramp is left as it is. */
    public RampTask advance() {
        if (started || cancelled) return this;
        started = true;
        handler.post(this);
        return this;
    }

    public RampTask start() {
        return advance();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public int getCurrent() {
        return current;
    }

    public boolean cancel(boolean mayInterrupt) {
        // True only for a ramp that was started and had neither finished nor been cancelled.
        boolean wasRunning = started && !cancelled;
        cancelled = true;
        handler.removeCallbacks(this);
        return wasRunning;
    }

    @Override
    public void run() {
        if (cancelled) return;
        int value = current;
        if (listener != null) listener.update(value);
        // The listener may cancel inside update; this check keeps complete() and the next post
        // from following.
        if (cancelled) return;
        // Example: from 0, to 10, step 4 gives update(0), update(4), update(8), then 12 is clamped
        // to 10, update(10), and complete().
        boolean done = step > 0 ? value >= to : value <= to;
        if (done) {
            cancelled = true;
            if (listener != null) listener.complete();
            return;
        }
        int next = value + step;
        current = step > 0 ? Math.min(next, to) : Math.max(next, to);
        handler.postDelayed(this, interval);
    }
}
