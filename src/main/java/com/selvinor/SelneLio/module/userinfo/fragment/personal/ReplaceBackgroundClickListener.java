package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

/**
 * Handles ivHeaderBg taps with the light-click check alone; the action, condition and guard are
 * rebuilt on every tap.
 */
public class ReplaceBackgroundClickListener extends ClickListenerBase {
    protected final PersonalHomePageFragment fragment;

    public ReplaceBackgroundClickListener(PersonalHomePageFragment_ViewBinding binding , PersonalHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        ReplaceBackgroundAction action = new ReplaceBackgroundAction(this, "replaceBackground");
        ClickGuard guard
                = new ClickGuard(fragment, view, "", new String[0], conditions, action, false);
        // conditions are filled in once the guard exists, since they refer to it
        conditions[0] = new ReplaceBackgroundLightCheck(this, "checkLightClick", guard);

        fragment.onPreClick(guard);

        // onPostClick runs only when guard.execute(true) returns true, while onPreClick runs on every
        // tap.
        if (guard.execute(true)) {
            fragment.onPostClick(guard);
        }
    }
}
