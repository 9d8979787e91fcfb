/*
 * Wraps each beautify-button click in a guard that holds two conditions and the beautify action,
 * passes that guard to the fragment's pre-click hook, and then executes it.
 */
package com.prilanor.android.module.live.create;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class BeautifyClickListener extends ClickListenerBase {
    public final CreateVideoLiveFragment fragment;

    public BeautifyClickListener(CreateVideoLiveFragment_ViewBinding createVideoLiveFragment_ViewBinding, CreateVideoLiveFragment createVideoLiveFragment) {
        this.fragment = createVideoLiveFragment;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] checks = new ClickCondition[2];
        BeautifyAction action = new BeautifyAction(this, "onClickBeautify");
        // Each condition keeps a reference to the guard, so the guard is built first around the
        // still-empty two-slot array, and both slots are filled before anything executes the
        // guard.
        ClickGuard guard = new ClickGuard(this.fragment, view, "", new String[0], checks, action, false);
        checks[0] = new BeautifyLightCheck(this, "checkLightClick", guard);
        checks[1] = new BeautifyReadyCheck(this, "checkReady", guard);
        this.fragment.onPreClick(guard);
        // onPreClick always runs; onPostClick runs only when guard.execute(true) returns true.
        if (guard.execute(true)) {
            this.fragment.onPostClick(guard);
        }
    }
}
