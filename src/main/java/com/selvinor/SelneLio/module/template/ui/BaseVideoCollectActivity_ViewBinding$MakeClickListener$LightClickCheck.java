/*
 * First condition on the make button's click. check passes the shared ClickAction to the
 * activity's checkLightClick and returns that answer. The make listener puts it at index 0, ahead
 * of the login check.
 */
package com.selvinor.SelneLio.module.template.ui;

import widget.click.ClickAction;
import widget.click.ActionCondition;

public class BaseVideoCollectActivity_ViewBinding$MakeClickListener$LightClickCheck extends ActionCondition {
    public final BaseVideoCollectActivity_ViewBinding$MakeClickListener listener;
    public final ClickAction action;
    public BaseVideoCollectActivity_ViewBinding$MakeClickListener$LightClickCheck(BaseVideoCollectActivity_ViewBinding$MakeClickListener listener,String method, ClickAction action) {
        super(method);
        this.listener=listener;
        this.action=action;
    }
    @Override
    public boolean check() {
        return listener.activity.checkLightClick(action);
    }
}
