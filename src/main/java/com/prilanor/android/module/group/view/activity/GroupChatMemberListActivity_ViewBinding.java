/*
 * Binds the member list screen's rv_refresh view with Butter Knife. It is found as a required view
 * in source, cast to DpDragRefreshRecyclerView and stored in the target's rvRefresh. unbind leaves
 * that field untouched.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.R;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;

import butterknife.internal.Utils;

public final class GroupChatMemberListActivity_ViewBinding implements Unbinder {
    @UiThread
    public GroupChatMemberListActivity_ViewBinding(GroupChatMemberListActivity target, View source) {
        target.rvRefresh = Utils.castView(Utils.findRequiredView(source, R.id.rv_refresh, "field 'rvRefresh'"), R.id.rv_refresh, "field 'rvRefresh'", DpDragRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
