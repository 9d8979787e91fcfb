/*
 * Handles taps on the avatar view. Each tap builds a fresh ClickGuard from the fragment, the view,
 * one light-click condition and an AvatarClickAction. It then calls the fragment's onPreClick with
 * that guard and finally runs the guard.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class AvatarClickListener extends ClickListenerBase {
    protected final PersonalHomePageFragment fragment;

    public AvatarClickListener(PersonalHomePageFragment_ViewBinding binding , PersonalHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // A single slot for the light check. It stays null until that check is built below.
        ClickCondition[] conditions = new ClickCondition[1];
        AvatarClickAction action = new AvatarClickAction(this, "onAvatarClick");
        ClickGuard guard
                = new ClickGuard(fragment, view, "", new String[0], conditions, action, false);
        // conditions are filled in once the guard exists, since they refer to it
        conditions[0] = new AvatarLightCheck(this, "checkLightClick", guard);

        // The fragment gets the guard before it runs, whatever the run later returns.
        fragment.onPreClick(guard);

        // onPostClick follows only when guard.execute(true) returns true.
        if (guard.execute(true)) {
            fragment.onPostClick(guard);
        }
    }
}
