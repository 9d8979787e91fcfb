/*
 * Asks the background list fragment for its next page when the list stops scrolling, unless a load
 * is running or no cursor remains.
 */
package app.media.background;

import android.text.TextUtils;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.design.background.BgListFragment;

public final class BgLoadMoreCallback implements RecyclerViewWrapper.ScrollIdleListener {

    public final BgListFragment fragment;

    public BgLoadMoreCallback(BgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollIdle() {
        // A null or empty cursor means no further page, so idle scrolls at the end start nothing.
        if (!fragment.loading && !TextUtils.isEmpty(fragment.cursor)) {
            fragment.loadBgList();
        }
    }
}
