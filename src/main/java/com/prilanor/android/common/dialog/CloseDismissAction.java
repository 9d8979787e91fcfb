/*
 * Action run by the close-icon click listener once its guard lets the click through. It dismisses
 * the dialog held by that listener and returns null.
 */
package com.prilanor.android.common.dialog;

import binding.runtime.ClickAction;

public class CloseDismissAction extends ClickAction {
    public final GiftsRuleCloseClickListener listener;

    public CloseDismissAction(GiftsRuleCloseClickListener cls, String methodName) {
        super(methodName);
        this.listener = cls;
    }

    @Override
    public Object execute() {
        this.listener.dialog.dismiss();
        return null;
    }
}
