/*
 * Refreshes the whole background list, then runs a follow-up task on the same thread.
 */
package app.media.background;

import com.selvinor.module.editing.design.background.BgListAdapter;

public final class NotifyBgAdapterThenRun implements Runnable {

    public final BgListAdapter adapter;
    public final Runnable callback;

    public NotifyBgAdapterThenRun(BgListAdapter adapter, Runnable callback) {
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
