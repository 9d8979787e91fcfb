/*
 * Click handler for view_start_play. It builds a ClickAction around GoPlayButtonAction, guarded by
 * one light-click condition, then runs it between onPreClick and onPostClick.
 */
package com.selvinor.SelneLio.module.ad;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class GoPlayButtonListener extends DebouncedClickListener {

    public final AdRewardAllowDialog dialog;

    public GoPlayButtonListener(AdRewardAllowDialog_ViewBinding binder, AdRewardAllowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View v) {
        ActionCondition[] conditions = new ActionCondition[1];
        ClickAction action = new ClickAction(dialog, v, "", new String[]{}, conditions,
                new GoPlayButtonAction(this, "goPlay"), false);
        // The slot is filled only after the ClickAction exists, because the condition needs a
        // reference to that very action.
        conditions[0] = new GoPlayButtonLightCheck(this, "checkLightClick", action);
        dialog.onPreClick(action);
        if (action.execute(true)) {
            dialog.onPostClick(action);
        }
    }
}
