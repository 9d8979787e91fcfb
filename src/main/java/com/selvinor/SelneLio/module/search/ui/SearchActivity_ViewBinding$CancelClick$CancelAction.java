/*
 * Action that closes the search screen by calling the activity's finishSelf with a null argument,
 * then returns null as its result.
 */
package com.selvinor.SelneLio.module.search.ui;

import widget.click.MethodExecutor;

public class SearchActivity_ViewBinding$CancelClick$CancelAction extends MethodExecutor {
    public final SearchActivity_ViewBinding$CancelClick click;

    public SearchActivity_ViewBinding$CancelClick$CancelAction(SearchActivity_ViewBinding$CancelClick cancelClick, String methodName) {
        super(methodName);
        this.click = cancelClick;
    }

    @Override
    public Object invoke() {
        this.click.activity.finishSelf(null);
        return null;
    }
}
