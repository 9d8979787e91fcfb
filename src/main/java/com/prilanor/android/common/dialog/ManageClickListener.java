package com.prilanor.android.common.dialog;

import android.view.View;

import i0.b.c;
import i0.b.d;
import i0.b.e;

public class ManageClickListener extends d {
    public final LiveOperationDialog dialog;

    public ManageClickListener(LiveOperationDialog_ViewBinding binding, LiveOperationDialog target) {
        this.dialog = target;
    }

    @Override
    public void doClick(View source) {
        // With no conditions the loop never runs, so every click reaches invoke(); no light-click
        // check applies here.
        c[] conditions = new c[0];
        e action = new ManageAction(this, "onUserManageClick");
        // The action runs only when every condition passes
        for (c condition : conditions) {
            if (!condition.require()) {
                return;
            }
        }
        action.invoke();
    }
}
