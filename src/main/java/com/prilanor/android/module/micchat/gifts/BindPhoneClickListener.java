/*
 * Turns a click on the phone row into a ClickGuard holding a BindPhoneAction and a
 * BindPhoneRequirement. The dialog's onPostClick runs only when guard.execute(true) returns true.
 */
package com.prilanor.android.module.micchat.gifts;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class BindPhoneClickListener extends ClickListenerBase {
    public final GiftsWithdrawDialog dialog;

    public BindPhoneClickListener(GiftsWithdrawDialog_ViewBinding binding, GiftsWithdrawDialog target) {
        super();
        this.dialog = target;
    }

    @Override
    public void doClick(View v) {
        // The array is created empty and its one slot is set afterwards, since
        // BindPhoneRequirement needs the finished guard as an argument.
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(this.dialog, v, "", new String[0], conditions, new BindPhoneAction(this, "onClickBindPhone"), false);
        conditions[0] = new BindPhoneRequirement(this, "checkLightClick", guard);
        this.dialog.onPreClick(guard);
        if(guard.execute(true)) {
            this.dialog.onPostClick(guard);
        }
    }
}
