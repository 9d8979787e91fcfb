/*
 * Hands one background play event to the background adapter when run, so delivery can be deferred
 * or posted to another thread.
 */
package app.media.background;

import com.selvinor.module.editing.design.background.BgListAdapter;

public final class DispatchBgEventRunnable implements Runnable {

    public final BgListAdapter adapter;
    public final BgPlayParams event;

    public DispatchBgEventRunnable(BgListAdapter adapter, BgPlayParams event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public final void run() {
        adapter.onEventReceived(event);
    }
}
