/*
 * Checks whether any of the wrapper's state, empty or loading views is shown. Only when that
 * differs from scrollPending does it store the new value and tell each VisibilityListener.
 */
package app.recycler.adapter;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import app.log2.Logger;

public final class UpdateScrollStateTask implements Runnable
{
    public final RecyclerViewWrapper wrapper;
    
    public UpdateScrollStateTask(final RecyclerViewWrapper wrapper) {
        this.wrapper = wrapper;
    }
    
    @Override
    public final void run() {
        final RecyclerViewWrapper wrapper = this.wrapper;
        final Logger logger2 = RecyclerViewWrapper.logger2;
        final boolean shown = wrapper.isStateViewShown() || wrapper.isEmptyViewShown() || wrapper.isLoadingViewShown();
        // XOR is true only on a change, so repeated runs with the same visibility notify no one.
        if (wrapper.scrollPending ^ shown) {
            wrapper.scrollPending = shown;
            for (final RecyclerViewWrapper.VisibilityListener visibilityListener : wrapper.visibilityListeners) {
                visibilityListener.onVisibilityChanged2(wrapper.scrollPending);
            }
        }
    }
}
