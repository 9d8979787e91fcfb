package com.prilanor.android.camera.ui.item;

import android.view.View;

import i0.b.b;
import i0.b.c;
import i0.b.d;

public class RefreshUserInfoClick extends d {
    public final PropLockDialog dialog;

    public RefreshUserInfoClick(PropLockDialog_ViewBinding parent, PropLockDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * conditions starts empty and is filled after the guard exists, because the requirement takes
     * the guard; it is set before onPreClick.
     */
    @Override
    public void doClick(View view) {
        c[] conditions = new c[1];
        b guard = new b(this.dialog, view, "", new String[0], conditions, new RefreshUserInfoAction(this, "onClickRefreshUserInfo"), false);
        conditions[0] = new RefreshUserLightRequirement(this, "checkLightClick", guard);
        this.dialog.onPreClick(guard);
        if (guard.c(true)) {
            this.dialog.onPostClick(guard);
        }
    }
}
