/*
 * Runnable that hides both the empty view and the loading view of a RecyclerViewWrapper when it is
 * run or posted.
 */
package app.recycler.adapter;

import android.view.View;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

/**
 * Sets emptyView and loadingView to GONE, skipping whichever is null.
 */
public final class HideHeaderAndEmptyTask implements Runnable
{
    public final RecyclerViewWrapper wrapper;
    
    public HideHeaderAndEmptyTask(final RecyclerViewWrapper wrapper) {
        this.wrapper = wrapper;
    }
    
    @Override
    public final void run() {
        // Each view is checked for null separately, so a missing view does not stop the other from
        // being hidden.
        if (this.wrapper.emptyView != null) {
            this.wrapper.emptyView.setVisibility(View.GONE);
        }
        if (this.wrapper.loadingView != null) {
            this.wrapper.loadingView.setVisibility(View.GONE);
        }
    }
}
