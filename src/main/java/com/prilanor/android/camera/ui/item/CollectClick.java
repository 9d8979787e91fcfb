package com.prilanor.android.camera.ui.item;

import android.view.View;

import widget.click.ClickGuard;
import i0.b.c;
import i0.b.d;

public class CollectClick extends d {
    public final PropsSelectDialog dialog;

    public CollectClick(PropsSelectDialog_ViewBinding parent, PropsSelectDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The requirement fills conditions only after the guard exists, because it takes the guard;
     * this happens before onPreClick.
     */
    @Override
    public void doClick(View view) {
        c[] conditions = new c[1];
        ClickGuard guard = new ClickGuard(this.dialog, view, "", new String[0], conditions, new CollectAction(this, "onHandleCollectClick"), false);
        conditions[0] = new CollectLightRequirement(this, "checkLightClick", guard);
        this.dialog.onPreClick(guard);
        if (guard.execute(true)) {
            this.dialog.onPostClick(guard);
        }
    }
}
