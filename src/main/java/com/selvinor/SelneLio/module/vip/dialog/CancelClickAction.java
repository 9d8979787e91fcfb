/*
 * Final step of the cancel click pipeline; invoke dismisses the listener's dialog and returns null
 * as its result.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.MethodExecutor;

class CancelClickAction extends MethodExecutor {
    final CancelClickListener listener;

    public CancelClickAction(CancelClickListener listener, String actionName) {
        super(actionName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        listener.dialog.dismiss();
        return null;
    }
}
