/*
 * Scroll idle listener that asks the background list fragment for its next page when scrolling
 * stops.
 */
package app.edit.bg;

import android.text.TextUtils;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.tpl.edit.bg.BgListFragment;

public final class LoadMoreListener implements RecyclerViewWrapper.ScrollIdleListener {
    public final BgListFragment fragment;

    public LoadMoreListener(BgListFragment bgListFragment) {
        this.fragment = bgListFragment;
    }

    @Override
    public final void onScrollIdle() {
        BgListFragment fragment = this.fragment;
        // Nothing is requested while a load is running, which avoids duplicate requests, or when
        // nextCursor is null or empty.
        if (!fragment.loading && !TextUtils.isEmpty(fragment.nextCursor)) {
            fragment.loadNextPage();
        }
    }
}
