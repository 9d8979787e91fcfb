/*
 * Connects the live record screen to its layout. It checks that a title bar of the expected type
 * exists and stores the refreshable list in rvRefresh. It also attaches CreateLiveClickListener to
 * the create-live view.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.R;
import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;

import widget.click.ButterKnifeFinder;

public final class GroupLiveRecordActivity_ViewBinding implements Unbinder {

    @UiThread
    public GroupLiveRecordActivity_ViewBinding(GroupLiveRecordActivity t, View source) {
        // The title bar is only looked up and checked, not stored.
        ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(source, R.id.titleBar, "field 'titleBar'"), R.id.titleBar, "field 'titleBar'", ActionTitleBar.class);
        t.rvRefresh = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(source, R.id.rv_refresh, "field 'rvRefresh'"), R.id.rv_refresh, "field 'rvRefresh'", DpDragRefreshRecyclerView.class);
        // The create-live view is found only to receive its listener, which is given this binding
        // and the screen.
        ButterKnifeFinder.findRequiredView(source, R.id.tvCreateLive, "method 'forwardCreateLive'").setOnClickListener(new CreateLiveClickListener(this, t));
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
