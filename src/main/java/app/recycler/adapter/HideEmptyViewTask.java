/*
 * Runnable that hides the wrapper's loading view when it runs, so the change can be posted to run
 * later.
 */
package app.recycler.adapter;

import android.view.View;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

/**
 * Sets loadingView to GONE. loadingView must be non-null here.
 */
public final class HideEmptyViewTask implements Runnable
{
    public final RecyclerViewWrapper wrapper;
    
    public HideEmptyViewTask(final RecyclerViewWrapper wrapper) {
        this.wrapper = wrapper;
    }
    
    @Override
    public final void run() {
        this.wrapper.loadingView.setVisibility(View.GONE);
    }
}
