/*
 * Handles taps on the clear-conversation view. Each tap builds a ClickGuard around a
 * ClearConversationAction and a single light-click condition, calls the activity's onPreClick
 * hook, then asks the guard to proceed and calls onPostClick only when proceed returns true.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import binding.runtime.ClickAction;
import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class ClearConversationClickListener extends ClickListenerBase {
    public final GroupChatDetailActivity activity;

    /**
     * The binding argument is not stored; only the target activity is kept, for the action and
     * condition to reach.
     */
    public ClearConversationClickListener(GroupChatDetailActivity_ViewBinding binding, GroupChatDetailActivity target) {
        this.activity = target;
    }

    @Override
    public void doClick(View source) {
        ClickCondition[] conditionsTemp = new ClickCondition[1];
        ClickAction fuseAction = new ClearConversationAction(this, "clearConversation");
        LocalMVPActivityBase localMVPActivityBase = this.activity;
        ClickGuard guard = new ClickGuard(localMVPActivityBase, source, "", new String[0], conditionsTemp, fuseAction, false);
        // The single slot is filled after the guard exists, because the condition's constructor
        // takes the guard itself.
        conditionsTemp[0] = new ClearConversationLightClickRequirement(this, "checkLightClick", guard);
        localMVPActivityBase.onPreClick(guard);
        if (guard.proceed(true)) {
            localMVPActivityBase.onPostClick(guard);
        }
    }
}
