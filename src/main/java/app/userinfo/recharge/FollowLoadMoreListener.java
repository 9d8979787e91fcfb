/*
 * Load-more callback for the follow list: whatever view triggers it, it calls the fragment's
 * loadData with false, the counterpart of the pull-to-refresh listener, which passes true.
 */
package app.userinfo.recharge;

import android.view.View;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.module.userinfo.fragment.FollowFragment;

import app.view.drag.ViewRefreshCallback;

public final class FollowLoadMoreListener implements ViewRefreshCallback<RecyclerViewWrapper> {
    public final FollowFragment fragment;

    public FollowLoadMoreListener(final FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(final RecyclerViewWrapper view) {
        final FollowFragment fragment = this.fragment;
        final RecyclerViewWrapper recyclerViewWrapper = view;
        final int default_MODE = FollowFragment.DEFAULT_MODE;
        fragment.loadData(false);
    }
}
