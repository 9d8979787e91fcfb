/*
 * Runnable that hides both the empty view and the state view of a RecyclerViewWrapper when it is
 * run or posted.
 */
package app.recycler.adapter;

import android.view.View;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

/**
 * Sets emptyView and stateView to GONE, skipping whichever is null.
 */
public final class HideHeaderAndFooterTask implements Runnable
{
    public final RecyclerViewWrapper wrapper;
    
    public HideHeaderAndFooterTask(final RecyclerViewWrapper wrapper) {
        this.wrapper = wrapper;
    }
    
    @Override
    public final void run() {
        // Each view is checked for null separately, so a missing view does not stop the other from
        // being hidden.
        if (this.wrapper.emptyView != null) {
            this.wrapper.emptyView.setVisibility(View.GONE);
        }
        if (this.wrapper.stateView != null) {
            this.wrapper.stateView.setVisibility(View.GONE);
        }
    }
}
