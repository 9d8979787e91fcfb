/*
 * First condition on the share button's click. check passes the shared ClickAction to the
 * activity's checkNetwork and returns that answer. The share listener places it at index 0, before
 * the light-click check.
 */
package com.selvinor.SelneLio.module.template.ui;

import widget.click.ClickAction;
import widget.click.ActionCondition;

public class BaseVideoCollectActivity_ViewBinding$ShareClickListener$NetworkCheck extends ActionCondition {
    public final BaseVideoCollectActivity_ViewBinding$ShareClickListener listener;
    public final ClickAction action;
    public BaseVideoCollectActivity_ViewBinding$ShareClickListener$NetworkCheck(BaseVideoCollectActivity_ViewBinding$ShareClickListener listener,String method, ClickAction action) {
        super(method);
        this.listener=listener;
        this.action=action;
    }
    @Override
    public boolean check() {
        return listener.activity.checkNetwork(action);
    }
}
