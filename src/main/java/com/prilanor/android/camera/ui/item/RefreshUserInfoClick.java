/*
 * Click listener for PropLockDialog's ivRefreshUser view. Each click builds a ClickGuard with a
 * RefreshUserInfoAction as its action and one RefreshUserLightRequirement as its condition,
 * wrapped in the dialog's onPreClick and onPostClick hooks.
 */
package com.prilanor.android.camera.ui.item;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class RefreshUserInfoClick extends ClickListenerBase {
    public final PropLockDialog dialog;

    public RefreshUserInfoClick(PropLockDialog_ViewBinding parent, PropLockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(this.dialog, view, "", new String[0], conditions, new RefreshUserInfoAction(this, "onClickRefreshUserInfo"), false);
        // The requirement holds the guard, so the guard is built before the array slot is set.
        conditions[0] = new RefreshUserLightRequirement(this, "checkLightClick", guard);
        this.dialog.onPreClick(guard);
        if (guard.execute(true)) {
            this.dialog.onPostClick(guard);
        }
    }
}
