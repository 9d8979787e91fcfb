/*
 * Click handler for the close icon of the template pay dialog. Each click wraps a new
 * TplCloseAction in a ClickAction with an empty condition array and passes it through the dialog's
 * pre-click and post-click hooks.
 */
package com.prilanor.android.module.pay;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class TplCloseClickListener extends DebouncedClickListener {
    
    public final TplPayDialog dialog;
    
    public TplCloseClickListener(TplPayDialog_ViewBinding dialogBinding, TplPayDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[0];
        ClickAction action = new ClickAction(dialog, view,  "", new String[]{},  conditions, new TplCloseAction(this, "closeDialog"), false);
        dialog.onPreClick(action);
        // onPostClick runs only when execute(true) returns true.
        if (action.execute(true))
            dialog.onPostClick(action);
    }
    
}
