/*
 * Finish step for the back button: invoke2 calls performFinish on the activity held by the owning
 * listener. It returns null, which the listener stores as the executor's result.
 */
package com.selvinor.SelneLio.module.template.ui;

import widget.click.MethodExecutor;

public class BaseVideoCollectActivity_ViewBinding$FinishClickListener$FinishAction extends MethodExecutor {
    public final BaseVideoCollectActivity_ViewBinding$FinishClickListener listener;
    public BaseVideoCollectActivity_ViewBinding$FinishClickListener$FinishAction(BaseVideoCollectActivity_ViewBinding$FinishClickListener listener,String method) {
        super(method);
        this.listener=listener;
    }
    @Override
    public java.lang.Object invoke2() {
        listener.activity.performFinish();
        return null;
    }
}
