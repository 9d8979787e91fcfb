package app.recycler.adapter;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

/**
 * Makes emptyView VISIBLE (0). emptyView must be non-null here.
 */
public final class ShowHeaderViewTask implements Runnable
{
    public final RecyclerViewWrapper wrapper;
    
    public ShowHeaderViewTask(final RecyclerViewWrapper wrapper) {
        this.wrapper = wrapper;
    }
    
    @Override
    public final void run() {
        this.wrapper.emptyView.setVisibility(0);
    }
}
