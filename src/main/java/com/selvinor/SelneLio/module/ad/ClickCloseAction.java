/*
 * Method executor for the allow dialog's clickClose: invoke dismisses the dialog held by its
 * ClickCloseListener and returns null.
 */
package com.selvinor.SelneLio.module.ad;

import widget.click.MethodExecutor;

public class ClickCloseAction extends MethodExecutor {

    public final ClickCloseListener listener;

    public ClickCloseAction(ClickCloseListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        listener.dialog.dismiss();
        return null;
    }
}
