/*
 * Pull-to-refresh release handler for the follow list that reloads with loadData(true), ignoring
 * both the released view and the drag mode, so every drag mode triggers the same refresh.
 */
package app.userinfo.recharge;

import android.view.View;

import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.module.userinfo.fragment.FollowFragment;

import app.view.drag.ReleaseListener;

public final class FollowPullRefreshListener implements ReleaseListener<RecyclerViewWrapper> {
    public final FollowFragment fragment;

    public FollowPullRefreshListener(final FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDragReleased(final RecyclerViewWrapper view, final Mode mode) {
        final FollowFragment fragment = this.fragment;
        final RecyclerViewWrapper recyclerViewWrapper = view;
        final int default_MODE = FollowFragment.DEFAULT_MODE;
        fragment.loadData(true);
    }
}
