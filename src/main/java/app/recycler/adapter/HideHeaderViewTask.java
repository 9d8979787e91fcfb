/*
 * Runnable that hides the wrapper's empty view when it runs, so the change can be posted and
 * applied later.
 */
package app.recycler.adapter;

import android.view.View;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

/**
 * Sets emptyView to GONE. emptyView must be non-null here.
 */
public final class HideHeaderViewTask implements Runnable
{
    public final RecyclerViewWrapper wrapper;
    
    public HideHeaderViewTask(final RecyclerViewWrapper wrapper) {
        this.wrapper = wrapper;
    }
    
    @Override
    public final void run() {
        this.wrapper.emptyView.setVisibility(View.GONE);
    }
}
