/*
 * Click listener for PropsSelectDialog's llCollect view. Each click builds a ClickGuard with a
 * CollectAction as its action and a CollectLightRequirement as its only condition.
 */
package com.prilanor.android.camera.ui.item;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class CollectClick extends ClickListenerBase {
    public final PropsSelectDialog dialog;

    public CollectClick(PropsSelectDialog_ViewBinding parent, PropsSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(this.dialog, view, "", new String[0], conditions, new CollectAction(this, "onHandleCollectClick"), false);
        // The condition takes the guard in its constructor, so the guard is built first with an
        // empty one-slot array and the slot is filled afterwards.
        conditions[0] = new CollectLightRequirement(this, "checkLightClick", guard);
        this.dialog.onPreClick(guard);
        // onPreClick runs on every click, but onPostClick runs only when execute returns true.
        if (guard.execute(true)) {
            this.dialog.onPostClick(guard);
        }
    }
}
