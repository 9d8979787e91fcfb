/*
 * Handles taps on the concern count. Each tap builds a new ClickGuard holding the
 * forwardConcernList action and two conditions, a light-click check and a status check. It then
 * calls onPreClick and the guarded run.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class ForwardConcernClickListener extends ClickListenerBase {
    protected final PersonalHomePageFragment fragment;

    public ForwardConcernClickListener(PersonalHomePageFragment_ViewBinding binding , PersonalHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // Two slots: the light check goes in index 0 and the status check in index 1. Both are
        // null until they are assigned after the guard is built.
        ClickCondition[] conditions = new ClickCondition[2];
        ForwardConcernAction action = new ForwardConcernAction(this, "forwardConcernList");
        ClickGuard guard
                = new ClickGuard(fragment, view, "", new String[0], conditions, action, false);
        // conditions are filled in once the guard exists, since they refer to it
        conditions[0] = new ForwardConcernLightCheck(this, "checkLightClick", guard);
        conditions[1] = new ForwardConcernStatusCheck(this, "checkStatus", guard);

        fragment.onPreClick(guard);

        // onPostClick follows only when guard.execute(true) returns true.
        if (guard.execute(true)) {
            fragment.onPostClick(guard);
        }
    }
}
