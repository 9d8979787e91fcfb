/*
 * Second condition on the share button's click. check passes the shared ClickAction to the
 * activity's checkLightClick and returns that answer. It does the same test as the make button's
 * light-click condition, but it is bound to the share listener.
 */
package com.selvinor.SelneLio.module.template.ui;

import widget.click.ClickAction;
import widget.click.ActionCondition;

public class BaseVideoCollectActivity_ViewBinding$ShareClickListener$ShareLightClickCheck extends ActionCondition {
    public final BaseVideoCollectActivity_ViewBinding$ShareClickListener listener;
    public final ClickAction action;
    public BaseVideoCollectActivity_ViewBinding$ShareClickListener$ShareLightClickCheck(BaseVideoCollectActivity_ViewBinding$ShareClickListener listener,String method, ClickAction action) {
        super(method);
        this.listener=listener;
        this.action=action;
    }
    @Override
    public boolean check() {
        return listener.activity.checkLightClick(action);
    }
}
