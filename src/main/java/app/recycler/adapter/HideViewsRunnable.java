/*
 * Hides a RecyclerViewWrapper's loadingView and stateView by setting them to GONE when run,
 * skipping whichever is null, as a Runnable that can be queued instead of being called at once.
 */
package app.recycler.adapter;

import android.view.View;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class HideViewsRunnable implements Runnable {
    public final RecyclerViewWrapper wrapper;

    @Override
    public final void run() {
        RecyclerViewWrapper wrapper = this.wrapper;
        if(wrapper.loadingView!=null)
        {
            wrapper.loadingView.setVisibility(View.GONE);
        }
        if(wrapper.stateView!=null)
        {
            wrapper.stateView.setVisibility(View.GONE);
        }
    }

    public HideViewsRunnable(RecyclerViewWrapper wrapper) {
        this.wrapper = wrapper;
    }


}
