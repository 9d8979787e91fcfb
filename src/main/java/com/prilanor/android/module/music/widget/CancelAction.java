/*
 * Closes the rename dialog when its cancel control is clicked. It reaches the dialog through the
 * listener that created this action and dismisses it, without reading or saving the typed name.
 */
package com.prilanor.android.module.music.widget;

import widget.click.MethodExecutor;

public class CancelAction extends MethodExecutor {
    
    public final CancelClickListener listener;
    
    public CancelAction(CancelClickListener action, String actionName) {
        super(actionName);
        listener = action;
    }
    
    @Override
    public Object invoke2() {
        ReNameDialog ctx = listener.dialog;
        ctx.dismiss();
        return null;
    }
    
}
