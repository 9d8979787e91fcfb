/*
 * Handles taps on the recharge screen's back view. Each tap builds a new ClickAction whose only
 * condition is a BackClickCheck and whose callback is a BackCallback, then asks that action to
 * execute. The listener keeps only the activity; the binding argument is ignored.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

import java.util.Objects;

public class BackClickListener extends DebouncedClickListener {
    public final VipCoinRechargeActivity activity;

    public BackClickListener(VipCoinRechargeActivity_ViewBinding viewBinding, VipCoinRechargeActivity vipCoinRechargeActivity) {
        this.activity = vipCoinRechargeActivity;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View view) {
        final ActionCondition[] conditions = new ActionCondition[1];
        final VipCoinRechargeActivity vipCoinRechargeActivity = this.activity;
        final ClickAction clickAction = new ClickAction(vipCoinRechargeActivity, view, "", new String[0], conditions, new BackCallback(this, "onClickBack"), false);
        // The condition slot is filled only after the action exists, because the check needs that
        // same action. The array was passed by reference, so this is the slot the action was
        // given.
        conditions[0] = new BackClickCheck(this, "checkLightClick", clickAction);
        Objects.requireNonNull(vipCoinRechargeActivity);
        if (clickAction.execute(true)) {
            Objects.requireNonNull(this.activity);
        }
    }
}
