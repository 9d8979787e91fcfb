/*
 * Executor whose invoke2 calls the preview activity's saveImage through the listener and returns
 * null, since there is no result.
 */
package com.prilanor.android.module.widget.preview;

import widget.click.MethodExecutor;

public class SaveImageAction extends MethodExecutor {
    public final SaveClickListener listener;

    public SaveImageAction(SaveClickListener saveClickListener, String methodName) {
        super(methodName);
        this.listener = saveClickListener;
    }

    @Override
    public Object invoke2() {
        this.listener.activity.saveImage();
        return null;
    }
}
