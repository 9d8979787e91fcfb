/*
 * Action that forwards to the search activity's onEnter method and returns null, so the listener
 * stores null as the result.
 */
package com.selvinor.SelneLio.module.search.ui;

import widget.click.MethodExecutor;

public class SearchActivity_ViewBinding$EtEnterClick$EtEnterAction extends MethodExecutor {
    public final SearchActivity_ViewBinding$EtEnterClick click;

    public SearchActivity_ViewBinding$EtEnterClick$EtEnterAction(SearchActivity_ViewBinding$EtEnterClick etEnterClick, String methodName) {
        super(methodName);
        this.click = etEnterClick;
    }

    @Override
    public Object invoke() {
        this.click.activity.onEnter();
        return null;
    }
}
