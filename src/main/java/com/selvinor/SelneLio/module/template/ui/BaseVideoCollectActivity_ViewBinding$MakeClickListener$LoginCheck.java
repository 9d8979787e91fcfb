/*
 * Second condition on the make button's click. check hands the same ClickAction to the activity's
 * checkLoggedIn and returns its answer as the condition result.
 */
package com.selvinor.SelneLio.module.template.ui;

import widget.click.ClickAction;
import widget.click.ActionCondition;

public class BaseVideoCollectActivity_ViewBinding$MakeClickListener$LoginCheck extends ActionCondition {
    public final BaseVideoCollectActivity_ViewBinding$MakeClickListener listener;
    public final ClickAction action;
    public BaseVideoCollectActivity_ViewBinding$MakeClickListener$LoginCheck(BaseVideoCollectActivity_ViewBinding$MakeClickListener listener,String method, ClickAction action) {
        super(method);
        this.listener=listener;
        this.action=action;
    }
    @Override
    public boolean check() {
        return listener.activity.checkLoggedIn(action);
    }
}
