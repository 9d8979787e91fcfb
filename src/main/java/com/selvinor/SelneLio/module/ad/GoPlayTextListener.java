/*
 * Click handler for tv_start_play that matches GoPlayButtonListener. One light-click condition
 * guards GoPlayTextAction, and onPostClick runs only after execute returns true.
 */
package com.selvinor.SelneLio.module.ad;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class GoPlayTextListener extends DebouncedClickListener {

    public final AdRewardAllowDialog dialog;

    public GoPlayTextListener(AdRewardAllowDialog_ViewBinding binder, AdRewardAllowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View v) {
        ActionCondition[] conditions = new ActionCondition[1];
        ClickAction action = new ClickAction(dialog, v, "", new String[]{}, conditions,
                new GoPlayTextAction(this, "goPlay"), false);
        // Filled only after the ClickAction is built, since the condition needs a reference to the
        // action it guards.
        conditions[0] = new GoPlayTextLightCheck(this, "checkLightClick", action);
        dialog.onPreClick(action);
        if (action.execute(true)) {
            dialog.onPostClick(action);
        }
    }
}
