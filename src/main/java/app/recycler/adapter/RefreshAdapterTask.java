/*
 * Rebinds every row through notifyDataSetChanged when the wrapper has an adapter; without one, it
 * only requests a new layout.
 */
package app.recycler.adapter;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class RefreshAdapterTask implements Runnable
{
    public final RecyclerViewWrapper wrapper;
    
    public RefreshAdapterTask(final RecyclerViewWrapper wrapper) {
        this.wrapper = wrapper;
    }
    
    @Override
    public final void run() {
        if (this.wrapper.getAdapter() != null) {
            this.wrapper.getAdapter().notifyDataSetChanged();
        }
        else {
            this.wrapper.requestLayout();
        }
    }
}
