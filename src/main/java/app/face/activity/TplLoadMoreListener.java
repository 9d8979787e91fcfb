/*
 * Loads the next page of templates when the fragment's list stops scrolling. It skips the load
 * while one is already running or while sid is empty, and calls loadFaceTpls with false each time.
 */
package app.face.activity;

import com.prilanor.android.module.face.DpFaceTplFragment;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class TplLoadMoreListener implements RecyclerViewWrapper.ScrollIdleListener {

    public final DpFaceTplFragment fragment;

    public TplLoadMoreListener(DpFaceTplFragment dpFaceTplFragment) {
        this.fragment = dpFaceTplFragment;
    }

    @Override
    public final void onScrollIdle() {
        DpFaceTplFragment dpFaceTplFragment = this.fragment;
        if (dpFaceTplFragment.loading || dpFaceTplFragment.sid.isEmpty()) {
            return;
        }
        dpFaceTplFragment.loadFaceTpls(false);
    }
}
