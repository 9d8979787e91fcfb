/*
 * Main-thread Handler that can be stopped, paused and resumed, and that delivers nothing once
 * exited. While stopped or after its weakly held owner is collected, it holds messages or drops
 * them. flushPending resends held messages and delayed actions; tryStart, resume and
 * setPending(false) all call it. pause marks the handler pending so messages are kept while
 * stopped, whereas stop alone keeps only DelayedAction messages. handleMessage also passes each
 * message to listeners registered for its what, or to every listener registered with -1111.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import app.util.strings.MessageFormatter;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ReflectType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SafeHandler extends Handler {

    /**
     * Held weakly so the handler does not keep its owner alive. When null, isReferenceAlive is
     * always true.
     */
    public WeakReference<Object> reference;
    // 正在运行
    public boolean alive = true;
    /**
     * 标识component是否真正onCreate
     */
    public boolean prepared;
    /**
     * 标识component是否销毁
     */
    public boolean exited;
    /**
     * 是否处于挂起状态
     */
    public boolean pending;
    /**
     * Copies of messages held while stopped, resent in order by flushPending.
     */
    public final List<Message> pendingMessages = new ArrayList<>();

    /**
     * Actions waiting for flushPending. Each is posted at once when delayUntil is 0, otherwise
     * after its remaining time.
     */
    public final List<DelayedAction> pendingActions = new ArrayList<>();
    /**
     * Pairs of what and listener, in registration order.
     */
    public final List<KeyValuePair<Integer, MessageListener>> listeners = new ArrayList<>();
    /**
     * Each listener maps to the index of its latest registration only, because addListener
     * replaces the set.
     */
    public final Map<MessageListener, HashSet<Integer>> listenerMessages = new HashMap<>();
    public final Set<Integer> listenedWhats = new HashSet<>();

    public SafeHandler() {
        // Bound to the main looper whatever the calling thread, so messages are handled on the
        // main thread.
        super(Looper.getMainLooper());

        ReflectType.fromInstance(this);
    }

    public SafeHandler(Object reference) {
        super(Looper.getMainLooper());

        ReflectType.fromInstance(this);
        this.reference = new WeakReference<>(reference);
    }

    public synchronized boolean tryStart() {
        // If the owner was collected, nothing changes and alive is returned as it was.
        if (isReferenceAlive()) {
            prepared = true;
            alive = true;
            // Held work is resent only after alive is true, so it passes shouldQueue when
            // dispatched instead of being held again.
            flushPending();
        }
        return alive;
    }

    public final synchronized boolean isReferenceAlive() {
        return null == reference || null != reference.get();
    }

    public synchronized void exit() {
        // exited is set first so dispatchMessage drops anything still arriving while the queues
        // are cleared.
        exited = true;
        stop();
        pendingMessages.clear();
        pendingActions.clear();
        listeners.clear();
        // A null token removes every callback and message of this handler.
        removeCallbacksAndMessages(null);
        if (reference != null) {
            reference.clear();
        }
    }

    public synchronized void flushPending() {
        for (Message msg : pendingMessages) {
            sendMessage(msg);
        }
        for (DelayedAction action : pendingActions) {
            long delayUntil = action.delayUntil;
            // delayUntil is an elapsedRealtime deadline. An action built with 300 ms and flushed
            // 100 ms later waits 200 ms, and one already overdue runs at once because of the max
            // with 0.
            if (delayUntil == 0) {
                post(action.action);
            } else {
                postDelayed(action.action, Math.max(0L,
                        delayUntil - SystemClock.elapsedRealtime()));
            }
        }
        // Cleared after the loops. sendMessage and post only enqueue, so no dispatch adds to these
        // lists during iteration.
        pendingMessages.clear();
        pendingActions.clear();
    }

    @Override
    public final void dispatchMessage(@NonNull Message msg) {
        // After exit, nothing is delivered or held.
        if (exited) {
            return;
        }
        if (shouldQueue()) {
            synchronized (this) {
                // While running, a DelayedAction seen for the first time is not run. A copy is
                // held, the action is marked queued and its posts are removed, so it runs on its
                // second pass, after the next flushPending.
                if (msg.getCallback() instanceof DelayedAction && !((DelayedAction) msg.getCallback()).queued) {
                    ((DelayedAction) msg.getCallback()).queued = true;
                    pendingMessages.add(Message.obtain(msg));
                    removeCallbacks(msg.getCallback());
                    removeCallbacksAndMessages(msg.what);
                } else {
                    super.dispatchMessage(msg);
                }
            }
        } else {
            // Not running: keep pending messages for later and drop the rest
            if (pending || msg.getCallback() instanceof DelayedAction) {
                pendingMessages.add(Message.obtain(msg));
            }
            removeCallbacks(msg.getCallback());
            removeCallbacksAndMessages(msg.what);
        }
    }

    public boolean shouldQueue() {
        // True while the owner is reachable and neither stop nor pause has cleared alive.
        return isReferenceAlive() && alive;
    }

    public void addListener(int what, MessageListener listener) {
        // -1111 is reserved as the wildcard that makes handleMessage deliver every message to the
        // listener.
        if (what == -1111) {
            throw new IllegalArgumentException("Argument what can not equals to -1111");
        }
        HashSet<Integer> messageIds = new HashSet<>(1);
        listeners.add(new KeyValuePair<>(what, listener));
        // Index of the new pair in listeners. Because the set is replaced, a listener added for
        // two whats keeps only its last index.
        messageIds.add(listeners.size() - 1);
        listenerMessages.put(listener, messageIds);
        listenedWhats.add(what);
    }

    public final void removeAction(Runnable runnable) {
        // Also drops any held DelayedAction wrapping this runnable, compared by identity.
        removeCallbacks(runnable);
        Iterator<DelayedAction> it = pendingActions.iterator();
        while (it.hasNext()) {
            if (it.next().action == runnable) {
                it.remove();
            }
        }
    }

    public synchronized void setPending(boolean pending) {
        this.pending = pending;
        // Resends held work even while stopped. Messages resent then go back through the stopped
        // branch of dispatchMessage.
        if (!pending) {
            flushPending();
        }
    }


    @Override
    public final void handleMessage(@NonNull Message msg) {
        // Listeners receive nothing while stopped or once the owner is gone.
        if (shouldQueue()) {
            synchronized (this) {
                super.handleMessage(msg);
                // A listener registered with -1111 receives every message
                for (KeyValuePair<Integer, MessageListener> entry : listeners) {
                    if (-1111 != entry.key) {
                        if (entry.key == msg.what) {
                            entry.value.onMessage(msg);
                        }
                    } else {
                        entry.value.onMessage(msg);
                    }
                }
            }
        }
    }

    public synchronized void stop() {
        alive = false;
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }

    /**
     * Wraps a Runnable so dispatchMessage can recognise it and hold it once.
     */
    public static class DelayedAction implements Runnable {
        /**
         * Set on the first pass through dispatchMessage, so the action is held only once and runs
         * on its next pass.
         */
        public boolean queued;
        public final Runnable action;
        public long delayUntil;

        DelayedAction(Runnable action) {
            this.action = action;
        }

        DelayedAction(Runnable action, long delayUntil) {
            this.action = action;
            // Turns the relative delay into a deadline: built at elapsedRealtime 10000 with 300,
            // it gives 10300.
            this.delayUntil = SystemClock.elapsedRealtime() + delayUntil;
        }

        @Override
        public void run() {
            if (action != null) action.run();
        }
    }

    @NonNull
    @Override
    public String toString() {
        return MessageFormatter.newBuilderWith("SuperHandler@").append(hashCode())
                .append("{mAlive=").append(alive)
                .append(", mExited=").append(exited)
                .append(", mPrepared=").append(prepared)
                .append(", mPending=").append(pending)
                .append(", mPendingMsg=").append(pendingMessages.size())
                .append(", mPendingAction=").append(pendingActions.size())
                .append('}').toString();
    }

    /** Holds posted work (kept, not dropped) until resume(), e.g. while the screen is in the background. */
    public synchronized void pause() {
        // pending is set before stopping so that messages arriving while stopped are held, not
        // dropped.
        pending = true;
        stop();
    }

    /** Runs again and sends the work held since pause(). */
    public synchronized void resume() {
        pending = false;
        // tryStart resends held work only if the owner is still reachable; otherwise the work
        // stays held and alive is unchanged.
        tryStart();
    }

    /** true starts handling (as tryStart), false stops it. */
    public synchronized void setEnabled(boolean enabled) {
        if (enabled) tryStart();
        else stop();
    }
}
