/*
 * Runnable that shows the wrapper's empty view when it runs, so the change can be posted and
 * applied later.
 */
package app.recycler.adapter;

import android.view.View;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

/**
 * Makes emptyView VISIBLE. emptyView must be non-null here.
 */
public final class ShowHeaderViewTask implements Runnable
{
    public final RecyclerViewWrapper wrapper;
    
    public ShowHeaderViewTask(final RecyclerViewWrapper wrapper) {
        this.wrapper = wrapper;
    }
    
    @Override
    public final void run() {
        this.wrapper.emptyView.setVisibility(View.VISIBLE);
    }
}
