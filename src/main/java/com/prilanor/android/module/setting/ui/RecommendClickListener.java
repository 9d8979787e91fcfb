/*
 * On each onSingleClick of the share-friend view, builds a ClickAction that runs RecommendAction
 * behind one light-click condition, then calls execute(true).
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import java.util.Objects;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class RecommendClickListener extends DebouncedClickListener {
    public final AboutAppActivity activity;

    public RecommendClickListener(AboutAppActivity_ViewBinding binding, AboutAppActivity target) {
        this.activity = target;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View source) {
        // The condition is created after the ClickAction because it keeps a reference to that
        // action. Its slot is filled before execute runs.
        ActionCondition[] conditionArr = new ActionCondition[1];
        RecommendAction recommendAction = new RecommendAction(this, "recommendFriend");
        String[] strArr = new String[0];
        AboutAppActivity target = this.activity;
        ClickAction clickAction = new ClickAction(target, source, "", strArr, conditionArr, recommendAction, false);
        conditionArr[0] = new RecommendLightCheck(this, "checkLightClick", clickAction);
        Objects.requireNonNull(target);
        if (clickAction.execute(true)) {
            Objects.requireNonNull(this.activity);
        }
    }
}
