/*
 * On each onSingleClick of the comment-app view, runs ScoreAction through a ClickAction guarded by
 * one light-click condition.
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import java.util.Objects;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ScoreClickListener extends DebouncedClickListener {
    public final AboutAppActivity activity;

    public ScoreClickListener(AboutAppActivity_ViewBinding binding, AboutAppActivity target) {
        this.activity = target;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View source) {
        ActionCondition[] conditionArr = new ActionCondition[1];
        ScoreAction scoreAction = new ScoreAction(this, "score");
        String[] strArr = new String[0];
        AboutAppActivity target = this.activity;
        ClickAction clickAction = new ClickAction(target, source, "", strArr, conditionArr, scoreAction, false);
        // Filled after the ClickAction is built because the check keeps a reference to it.
        // execute(true) below reads the array only after this assignment.
        conditionArr[0] = new ScoreLightCheck(this, "checkLightClick", clickAction);
        Objects.requireNonNull(target);
        if (clickAction.execute(true)) {
            Objects.requireNonNull(this.activity);
        }
    }
}
