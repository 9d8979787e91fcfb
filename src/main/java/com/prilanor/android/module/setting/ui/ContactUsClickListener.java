/*
 * On each onSingleClick of the email view, builds a ClickAction that runs ContactUsAction behind
 * one light-click condition and calls execute(true) on it.
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import java.util.Objects;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ContactUsClickListener extends DebouncedClickListener {
    public final AboutAppActivity activity;

    public ContactUsClickListener(AboutAppActivity_ViewBinding binding, AboutAppActivity target) {
        this.activity = target;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View source) {
        // There is a single slot, filled after the ClickAction is built, because the condition
        // holds a reference to that action.
        ActionCondition[] conditionArr = new ActionCondition[1];
        ContactUsAction contactUsAction = new ContactUsAction(this, "contactUs");
        String[] strArr = new String[0];
        AboutAppActivity target = this.activity;
        ClickAction clickAction = new ClickAction(target, source, "", strArr, conditionArr, contactUsAction, false);
        // The slot must be set before execute runs, or the ClickAction would see a null condition.
        conditionArr[0] = new ContactUsLightCheck(this, "checkLightClick", clickAction);
        Objects.requireNonNull(target);
        if (clickAction.execute(true)) {
            Objects.requireNonNull(this.activity);
        }
    }
}
