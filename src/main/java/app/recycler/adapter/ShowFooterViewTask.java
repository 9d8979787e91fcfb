package app.recycler.adapter;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

/**
 * Makes stateView VISIBLE (0). stateView must be non-null here.
 */
public final class ShowFooterViewTask implements Runnable
{
    public final RecyclerViewWrapper wrapper;
    
    public ShowFooterViewTask(final RecyclerViewWrapper wrapper) {
        this.wrapper = wrapper;
    }
    
    @Override
    public final void run() {
        this.wrapper.stateView.setVisibility(0);
    }
}
