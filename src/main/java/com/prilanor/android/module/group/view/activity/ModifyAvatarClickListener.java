package com.prilanor.android.module.group.view.activity;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import binding.runtime.ClickAction;
import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

/**
 * Handles taps on the group avatar. It builds a ClickGuard around ModifyAvatarAction with no
 * conditions, runs the activity's onPreClick hook, and calls onPostClick only if
 * guard.proceed(true) returns true.
 */
public class ModifyAvatarClickListener extends ClickListenerBase {
    public final GroupChatDetailActivity activity;

    public ModifyAvatarClickListener(GroupChatDetailActivity_ViewBinding binding, GroupChatDetailActivity target) {
        this.activity = target;
    }

    @Override
    public void doClick(View source) {
        // The empty array leaves the creator check inside the action as the only gate besides the
        // pre-click hook.
        ClickCondition[] conditionsTemp = new ClickCondition[0];
        ClickAction fuseAction = new ModifyAvatarAction(this, "modifyGroupAvatar");
        LocalMVPActivityBase target = this.activity;
        ClickGuard guard = new ClickGuard(target, source, "", new String[0], conditionsTemp, fuseAction, false);
        target.onPreClick(guard);
        if (guard.proceed(true)) {
            target.onPostClick(guard);
        }
    }
}
