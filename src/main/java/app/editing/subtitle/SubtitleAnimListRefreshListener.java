/*
 * Scroll-idle listener that asks the subtitle animation list fragment to load more of its list
 * whenever scrolling settles.
 */
package app.editing.subtitle;

import android.text.TextUtils;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.design.subtitle.SubtitleAnimListFragment;

public final class SubtitleAnimListRefreshListener implements RecyclerViewWrapper.ScrollIdleListener {
    public final SubtitleAnimListFragment fragment;

    public SubtitleAnimListRefreshListener(SubtitleAnimListFragment subtitleAnimListFragment) {
        this.fragment = subtitleAnimListFragment;
    }

    @Override
    public final void onScrollIdle() {
        SubtitleAnimListFragment subtitleAnimListFragment = this.fragment;
        // No load starts while one is already running, or when lastSid is null or empty.
        if (!subtitleAnimListFragment.loading && !TextUtils.isEmpty(subtitleAnimListFragment.lastSid)) {
            subtitleAnimListFragment.loadAnimList();
        }
    }
}
