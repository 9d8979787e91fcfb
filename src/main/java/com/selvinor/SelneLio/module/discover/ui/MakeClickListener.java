/*
 * Handles a click on the make view. It builds a ClickGuard around MakeAction with a light-click
 * condition and a logged-in condition, then runs it between the activity's pre-click and
 * post-click hooks.
 */
package com.selvinor.SelneLio.module.discover.ui;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class MakeClickListener extends ClickListenerBase {
    public final BaseVideoCollectActivity activity;

    public MakeClickListener(BaseVideoCollectActivity_ViewBinding baseVideoCollectActivity_ViewBinding, BaseVideoCollectActivity baseVideoCollectActivity) {
        this.activity = baseVideoCollectActivity;
    }

    @Override
    public void doClick(View view) {
        // Sized for two conditions; both slots are filled after the guard exists, since each
        // condition keeps a reference to it, and before execute is called.
        ClickCondition[] conditions = new ClickCondition[2];
        MakeAction makeAction = new MakeAction(this, "make");
        ClickGuard clickGuard = new ClickGuard(this.activity, view, "", new String[0], conditions, makeAction, false);
        // The conditions go in the order light click first, then logged in.
        conditions[0] = new LightClickRequirement(this, "checkLightClick", clickGuard);
        conditions[1] = new LoggedInRequirement(this, "checkLoggedIn", clickGuard);
        this.activity.onPreClick(clickGuard);
        // onPostClick runs only when clickGuard.execute(true) returns true.
        if (clickGuard.execute(true)) {
            this.activity.onPostClick(clickGuard);
        }
    }
}
