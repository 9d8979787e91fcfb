/*
 * Runnable that hides the wrapper's state view when it runs, so the change can be posted and
 * applied later.
 */
package app.recycler.adapter;

import android.view.View;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

/**
 * Sets stateView to GONE. stateView must be non-null here.
 */
public final class HideFooterViewTask implements Runnable
{
    public final RecyclerViewWrapper wrapper;
    
    public HideFooterViewTask(final RecyclerViewWrapper wrapper) {
        this.wrapper = wrapper;
    }
    
    @Override
    public final void run() {
        this.wrapper.stateView.setVisibility(View.GONE);
    }
}
