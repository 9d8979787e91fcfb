/*
 * Guards taps on the invite screen's voice button by building a ClickGuard around a VoicePlayTask
 * labelled onVoiceClick and letting the screen see it through onPreClick.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class VoiceClickListener extends ClickListenerBase {
    public final GroupInviteDataActivity activity;

    public VoiceClickListener(GroupInviteDataActivity_ViewBinding paramView, GroupInviteDataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        LocalMVPActivityBase base = activity;
        ClickGuard guard = new ClickGuard(base, view, "", new String[0],  new ClickCondition[0], new VoicePlayTask(this, "onVoiceClick"), false);
        base.onPreClick(guard);
        // The screen's onPostClick follows only when proceed(true) returns true.
        if (guard.proceed(true)) {
            activity.onPostClick(guard);
        }
    }
}
