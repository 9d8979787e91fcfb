package com.prilanor.android.module.group.view.activity;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import binding.runtime.ClickAction;
import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

/**
 * Handles taps on the report view. It builds a ClickGuard around ReportAction with two conditions,
 * CheckLightClickRequirement and CheckNetworkRequirement. It calls the activity's onPreClick hook
 * and, only when guard.proceed(true) returns true, onPostClick.
 */
public class ReportClickListener extends ClickListenerBase {
    public final GroupChatDetailActivity activity;

    public ReportClickListener(GroupChatDetailActivity_ViewBinding binding, GroupChatDetailActivity target) {
        this.activity = target;
    }

    @Override
    public void doClick(View source) {
        // The array is sized for exactly the two conditions assigned after the guard is created.
        // The conditions need the guard reference, so the guard must exist first.
        ClickCondition[] conditionsTemp = new ClickCondition[2];
        ClickAction fuseAction = new ReportAction(this, "reportGroup");
        LocalMVPActivityBase localMVPActivityBase = this.activity;
        ClickGuard guard = new ClickGuard(localMVPActivityBase, source, "", new String[0], conditionsTemp, fuseAction, false);
        // The report listener uses the plainly named condition classes, while the other listeners
        // use condition classes prefixed with their action's name.
        conditionsTemp[0] = new CheckLightClickRequirement(this, "checkLightClick", guard);
        conditionsTemp[1] = new CheckNetworkRequirement(this, "checkNetwork", guard);
        localMVPActivityBase.onPreClick(guard);
        if (guard.proceed(true)) {
            localMVPActivityBase.onPostClick(guard);
        }
    }
}
