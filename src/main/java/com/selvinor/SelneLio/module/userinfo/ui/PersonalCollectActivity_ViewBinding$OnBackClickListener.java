/*
 * Handles taps on the back view. Each click builds a ClickGuard around a task that finishes the
 * activity. It then calls the activity's pre-click hook, runs the guard, and calls the post-click
 * hook, in that order.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class PersonalCollectActivity_ViewBinding$OnBackClickListener extends ClickListenerBase {
    public final /* synthetic */ PersonalCollectActivity activity;

    public PersonalCollectActivity_ViewBinding$OnBackClickListener(PersonalCollectActivity_ViewBinding binding, PersonalCollectActivity personalCollectActivity) {
        super();
        this.activity = personalCollectActivity;
    }

    @Override
    public void doClick(View view) {
        // A new guard and task are built on every click, so no guard state carries over between
        // taps; the task is named "onBack".
        ClickGuard clickGuard = new ClickGuard(this.activity, view, "", new String[0], new ClickCondition[0], new PersonalCollectActivity_ViewBinding$OnBackClickListener$FinishActivityTask(this, "onBack"), false);
        this.activity.onPreClick(clickGuard);
        // onPostClick runs only when execute(true) returns true; onPreClick always runs first.
        if (clickGuard.execute(true)) {
            this.activity.onPostClick(clickGuard);
        }
    }
}
