/*
 * Click handler for the rename dialog's confirm control. Each click wraps a new SureAction in a
 * ClickAction with an empty condition array and passes it through the dialog's pre-click and
 * post-click hooks.
 */
package com.prilanor.android.module.music.widget;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class SureClickListener extends DebouncedClickListener {
    
    public final ReNameDialog dialog;
    
    public SureClickListener(ReNameDialog_ViewBinding dialogBinding, ReNameDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[0];
        ClickAction action = new ClickAction(dialog, view,  "", new String[]{},  conditions, new SureAction(this, "sure"), false);
        dialog.onPreClick(action);
        // onPostClick runs only when execute(true) returns true.
        if (action.execute(true))
            dialog.onPostClick(action);
    }
    
}
