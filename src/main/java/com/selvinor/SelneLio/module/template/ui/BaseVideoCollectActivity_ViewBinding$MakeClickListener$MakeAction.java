/*
 * Executor held by the make button's ClickAction. invoke2 calls initContent on the listener's
 * activity and returns null, so there is no result to read.
 */
package com.selvinor.SelneLio.module.template.ui;

import widget.click.MethodExecutor;

public class BaseVideoCollectActivity_ViewBinding$MakeClickListener$MakeAction extends MethodExecutor {
    public final BaseVideoCollectActivity_ViewBinding$MakeClickListener listener;
    public BaseVideoCollectActivity_ViewBinding$MakeClickListener$MakeAction(BaseVideoCollectActivity_ViewBinding$MakeClickListener listener,String method) {
        super(method);
        this.listener=listener;
    }
    @Override
    public java.lang.Object invoke2() {
        listener.activity.initContent();
        return null;
    }
}
