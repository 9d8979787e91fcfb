/*
 * Binds the action message list screen's views with Butter Knife. The constructor finds the
 * required view rv_refresh in source, casts it to DpDragRefreshRecyclerView and stores it in the
 * target's rvRefresh field. unbind does nothing, so the field is not cleared.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.R;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;

import butterknife.internal.Utils;

public final class GroupActionMessageListActivity_ViewBinding implements Unbinder {
    @UiThread
    public GroupActionMessageListActivity_ViewBinding(GroupActionMessageListActivity target, View source) {
        target.rvRefresh = Utils.castView(Utils.findRequiredView(source, R.id.rv_refresh, "field 'rvRefresh'"), R.id.rv_refresh, "field 'rvRefresh'", DpDragRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
