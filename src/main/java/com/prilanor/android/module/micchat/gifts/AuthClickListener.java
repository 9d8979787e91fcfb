/*
 * Turns a click on the auth view into a ClickGuard holding an AuthAction and an AuthRequirement.
 * The dialog's onPostClick runs only when guard.execute(true) returns true.
 */
package com.prilanor.android.module.micchat.gifts;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class AuthClickListener extends ClickListenerBase {
    public final GiftsWithdrawDialog dialog;

    public AuthClickListener(GiftsWithdrawDialog_ViewBinding binding, GiftsWithdrawDialog target) {
        super();
        this.dialog = target;
    }

    @Override
    public void doClick(View v) {
        // The one-slot array is created empty and filled after the guard is built, because
        // AuthRequirement takes the finished guard as an argument.
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(this.dialog, v, "", new String[0], conditions, new AuthAction(this, "onClickAuth"), false);
        conditions[0] = new AuthRequirement(this, "checkLightClick", guard);
        this.dialog.onPreClick(guard);
        if(guard.execute(true)) {
            this.dialog.onPostClick(guard);
        }
    }
}
