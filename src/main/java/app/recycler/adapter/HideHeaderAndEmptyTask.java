package app.recycler.adapter;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

/**
 * Sets emptyView and loadingView to GONE (8), skipping whichever is null.
 */
public final class HideHeaderAndEmptyTask implements Runnable
{
    public final RecyclerViewWrapper wrapper;
    
    public HideHeaderAndEmptyTask(final RecyclerViewWrapper wrapper) {
        this.wrapper = wrapper;
    }
    
    @Override
    public final void run() {
        if (this.wrapper.emptyView != null) {
            this.wrapper.emptyView.setVisibility(8);
        }
        if (this.wrapper.loadingView != null) {
            this.wrapper.loadingView.setVisibility(8);
        }
    }
}
