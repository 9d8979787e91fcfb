/*
 * Click handler for the allow dialog's close icon. Each click wraps a fresh ClickCloseAction in a
 * ClickAction with no conditions, targeted at the dialog.
 */
package com.selvinor.SelneLio.module.ad;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ClickCloseListener extends DebouncedClickListener {

    public final AdRewardAllowDialog dialog;

    public ClickCloseListener(AdRewardAllowDialog_ViewBinding binder, AdRewardAllowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View v) {
        ClickAction action = new ClickAction(dialog, v, "", new String[]{}, new ActionCondition[0],
                new ClickCloseAction(this, "clickClose"), false);
        dialog.onPreClick(action);
        // onPreClick always runs first, while onPostClick follows only when execute returns true.
        if (action.execute(true)) {
            dialog.onPostClick(action);
        }
    }
}
