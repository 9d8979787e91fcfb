/*
 * Handles the back click on BaseVideoCollectActivity by wrapping FinishAction in a ClickGuard with
 * no conditions and running it between the activity's onPreClick and onPostClick hooks.
 */
package com.selvinor.SelneLio.module.discover.ui;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class FinishClickListener extends ClickListenerBase {
    public final BaseVideoCollectActivity activity;

    public FinishClickListener(BaseVideoCollectActivity_ViewBinding baseVideoCollectActivity_ViewBinding, BaseVideoCollectActivity baseVideoCollectActivity) {
        this.activity = baseVideoCollectActivity;
    }

    @Override
    public void doClick(View view) {
        FinishAction finishAction = new FinishAction(this, "finishActivity");
        // The activity is held here through its LocalMVPActivityBase type, so
        // BaseVideoCollectActivity must extend that class for this assignment to compile.
        LocalMVPActivityBase activityBase = this.activity;
        ClickGuard clickGuard = new ClickGuard(activityBase, view, "", new String[0], new ClickCondition[0], finishAction, false);
        activityBase.onPreClick(clickGuard);
        // onPostClick is called only when execute reports true.
        if (clickGuard.execute(true)) {
            this.activity.onPostClick(clickGuard);
        }
    }
}
