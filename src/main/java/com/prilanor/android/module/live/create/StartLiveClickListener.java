/*
 * Guards the start action behind one light-click condition for each start-live click, calling the
 * fragment's pre-click hook before it executes the guard.
 */
package com.prilanor.android.module.live.create;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class StartLiveClickListener extends ClickListenerBase {
    public final CreateVideoLiveFragment fragment;

    public StartLiveClickListener(CreateVideoLiveFragment_ViewBinding createVideoLiveFragment_ViewBinding, CreateVideoLiveFragment createVideoLiveFragment) {
        this.fragment = createVideoLiveFragment;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] checks = new ClickCondition[1];
        StartLiveAction action = new StartLiveAction(this, "startLive");
        // The condition keeps a reference to the guard, so the guard is created first with the
        // empty one-slot array, and that slot is filled before the guard runs.
        ClickGuard guard = new ClickGuard(this.fragment, view, "", new String[0], checks, action, false);
        checks[0] = new StartLiveLightCheck(this, "checkLightClick", guard);
        this.fragment.onPreClick(guard);
        // onPreClick always runs; onPostClick runs only when guard.execute(true) returns true.
        if (guard.execute(true)) {
            this.fragment.onPostClick(guard);
        }
    }
}
