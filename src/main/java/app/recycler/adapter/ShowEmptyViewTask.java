/*
 * Runnable that shows the wrapper's loading view when it runs, so the change can be posted and
 * applied later.
 */
package app.recycler.adapter;

import android.view.View;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

/**
 * Makes loadingView VISIBLE. loadingView must be non-null here.
 */
public final class ShowEmptyViewTask implements Runnable
{
    public final RecyclerViewWrapper wrapper;
    
    public ShowEmptyViewTask(final RecyclerViewWrapper wrapper) {
        this.wrapper = wrapper;
    }
    
    @Override
    public final void run() {
        this.wrapper.loadingView.setVisibility(View.VISIBLE);
    }
}
