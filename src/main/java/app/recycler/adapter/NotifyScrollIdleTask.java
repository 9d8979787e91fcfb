/*
 * Posted with a scroll state. When it runs, it calls onScrollIdle on each of the wrapper's
 * listeners, but only if it was posted with state 1 and the tracker's scrollState is 0 by then, so
 * scrolling has settled.
 */
package app.recycler.adapter;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import java.util.Objects;

public final class NotifyScrollIdleTask implements Runnable
{
    public final int state;
    public final RecyclerViewWrapper.ScrollTracker owner;
    public NotifyScrollIdleTask(final RecyclerViewWrapper.ScrollTracker owner, final int state) {
        this.owner = owner;
        this.state = state;
    }
    
    @Override
    public final void run() {
        final RecyclerViewWrapper.ScrollTracker owner = this.owner;
        final int state = this.state;
        Objects.requireNonNull(owner);
        if (state == 1 && owner.scrollState == 0) {
            for (RecyclerViewWrapper.ScrollIdleListener listener : owner.wrapper.scrollIdleListeners) {
                listener.onScrollIdle();
            }
        }
    }
}
