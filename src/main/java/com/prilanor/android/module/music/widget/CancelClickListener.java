/*
 * Click handler for the rename dialog's cancel control. Each click wraps a new CancelAction in a
 * ClickAction with an empty condition array and passes it through the dialog's pre-click and
 * post-click hooks.
 */
package com.prilanor.android.module.music.widget;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class CancelClickListener extends DebouncedClickListener {
    
    public final ReNameDialog dialog;
    
    public CancelClickListener(ReNameDialog_ViewBinding dialogBinding, ReNameDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[0];
        ClickAction action = new ClickAction(dialog, view,  "", new String[]{},  conditions, new CancelAction(this, "clickCancel"), false);
        dialog.onPreClick(action);
        // onPostClick runs only when execute(true) returns true, so a failed run skips the
        // post-click hook.
        if (action.execute(true))
            dialog.onPostClick(action);
    }
    
}
