/*
 * Refreshes the whole transition list, then runs a follow-up task on the same thread.
 */
package app.media.transition;

import com.selvinor.module.editing.design.transitions.TransitionAdapter;

public final class NotifyAdapterThenRun implements Runnable {

    public final TransitionAdapter adapter;
    public final Runnable callback;

    public NotifyAdapterThenRun(TransitionAdapter adapter, Runnable callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void run() {
        adapter.notifyDataSetChanged();
        // The callback starts only after the refresh call has returned.
        callback.run();
    }
}
