/*
 * Hands one transition retry state to the transition adapter when run, so delivery can be deferred
 * or posted to another thread.
 */
package app.media.transition;

import com.selvinor.module.editing.design.transitions.TransitionAdapter;

public final class DispatchEventRunnable implements Runnable {

    public final TransitionAdapter adapter;
    public final TransitionRetryState event;

    public DispatchEventRunnable(TransitionAdapter adapter, TransitionRetryState event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public final void run() {
        adapter.onEventReceived(event);
    }
}
