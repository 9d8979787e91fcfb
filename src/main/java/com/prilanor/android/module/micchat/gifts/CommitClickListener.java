/*
 * Turns a click on the commit button into a ClickGuard holding a CommitAction and a
 * CommitRequirement. The dialog's onPostClick runs only when guard.execute(true) returns true.
 */
package com.prilanor.android.module.micchat.gifts;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class CommitClickListener extends ClickListenerBase {
    public final GiftsWithdrawDialog dialog;

    public CommitClickListener(GiftsWithdrawDialog_ViewBinding binding, GiftsWithdrawDialog target) {
        super();
        this.dialog = target;
    }

    @Override
    public void doClick(View v) {
        // The one-slot array is filled after the guard exists, because CommitRequirement takes the
        // guard itself as an argument.
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(this.dialog, v, "", new String[0], conditions, new CommitAction(this, "onClickCommit"), false);
        conditions[0] = new CommitRequirement(this, "checkLightClick", guard);
        this.dialog.onPreClick(guard);
        if(guard.execute(true)) {
            this.dialog.onPostClick(guard);
        }
    }
}
