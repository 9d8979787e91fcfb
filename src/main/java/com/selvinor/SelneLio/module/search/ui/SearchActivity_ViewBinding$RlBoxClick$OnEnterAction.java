/*
 * Action used by the rlBox listener. It calls the same onEnter method as the etEnter action, then
 * returns null.
 */
package com.selvinor.SelneLio.module.search.ui;

import widget.click.MethodExecutor;

public class SearchActivity_ViewBinding$RlBoxClick$OnEnterAction extends MethodExecutor {
    public final SearchActivity_ViewBinding$RlBoxClick click;

    public SearchActivity_ViewBinding$RlBoxClick$OnEnterAction(SearchActivity_ViewBinding$RlBoxClick rlBoxClick, String methodName) {
        super(methodName);
        this.click = rlBoxClick;
    }

    @Override
    public Object invoke() {
        this.click.activity.onEnter();
        return null;
    }
}
