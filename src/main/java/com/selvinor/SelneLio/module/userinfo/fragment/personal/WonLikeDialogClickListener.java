/*
 * Handles taps on the won-like count. Each tap builds a new ClickGuard around the
 * showWonLikeDialog action and two conditions, a light-click check and a status check. It then
 * calls onPreClick and the guarded run.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class WonLikeDialogClickListener extends ClickListenerBase {
    protected final PersonalHomePageFragment fragment;

    public WonLikeDialogClickListener(PersonalHomePageFragment_ViewBinding binding , PersonalHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // Two slots: light check at index 0, status check at index 1. Both are set only after the
        // guard is constructed.
        ClickCondition[] conditions = new ClickCondition[2];
        WonLikeDialogAction action = new WonLikeDialogAction(this, "showWonLikeDialog");
        ClickGuard guard
                = new ClickGuard(fragment, view, "", new String[0], conditions, action, false);
        // conditions are filled in once the guard exists, since they refer to it
        conditions[0] = new WonLikeDialogLightCheck(this, "checkLightClick", guard);
        conditions[1] = new WonLikeDialogStatusCheck(this, "checkStatus", guard);

        fragment.onPreClick(guard);

        // onPostClick follows only when guard.execute(true) returns true.
        if (guard.execute(true)) {
            fragment.onPostClick(guard);
        }
    }
}
