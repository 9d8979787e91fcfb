/*
 * Debounced click listener on the skip label that builds a one-condition ClickAction for each tap.
 * It surrounds the action with the activity's preClick and postClick, and postClick runs only when
 * execute(true) reports success.
 */
package com.selvinor.SelneLio.splash;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class SkipClickListener extends DebouncedClickListener {
    public final SplashActivity activity;

    public SkipClickListener(SplashActivity_ViewBinding binding,SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        // The condition needs the finished ClickAction while the action needs the conditions
        // array, so the array is created empty here and its slot is filled after the action
        // exists.
        ActionCondition[] conditions = new ActionCondition[1];
        SkipClickTask skipTask = new SkipClickTask(this,"skip");
        ClickAction clickAction = new ClickAction(activity, v, "", new String[0], conditions, skipTask, false);
        conditions[0] = new LightClickCheckTask(this,"checkLightClick", clickAction);
        activity.preClick();
        if (clickAction.execute(true)) {
            activity.postClick();
        }
    }
}
