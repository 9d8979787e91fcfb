/*
 * Runs when the cancel action executes. It dismisses the dialog held by its listener and returns
 * null; the string "no" goes to the MethodExecutor constructor.
 */
package com.selvinor.SelneLio.common.dialog;

import widget.click.MethodExecutor;

public class NoTask extends MethodExecutor {
    public final NoClickListener listener;
    public NoTask(NoClickListener listener, String s) {
        super(s);
        this.listener = listener;
    }
    @Override
    public Object invoke2() {
        listener.dialog.dismiss();
        return null;
    }
}
