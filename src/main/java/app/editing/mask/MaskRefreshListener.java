/*
 * Scroll-idle listener for a RecyclerViewWrapper that calls loadMasks(false) on the category
 * fragment each time scrolling comes to rest.
 */
package app.editing.mask;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.design.mask.MaskCategoryFragment;

public final class MaskRefreshListener implements RecyclerViewWrapper.ScrollIdleListener {
    public final MaskCategoryFragment fragment;

    public MaskRefreshListener(MaskCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollIdle() {
        MaskCategoryFragment fragment = this.fragment;
        int defaultIndex = MaskCategoryFragment.DEFAULT_INDEX;
        fragment.loadMasks(false);
    }
}
