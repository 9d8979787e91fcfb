/*
 * Runs the select action: invoke goes through the stored listener to its pager, calls
 * onSelectedClicked and returns null.
 */
package com.selvinor.module.editing.material;

import widget.click.MethodExecutor;

public class SelectClickTask extends MethodExecutor {
    public final SelectClickListener listener;

    public SelectClickTask(SelectClickListener selectClickListener, String methodName) {
        super(methodName);
        this.listener = selectClickListener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke() {
        this.listener.pager.onSelectedClicked();
        return null;
    }
}
