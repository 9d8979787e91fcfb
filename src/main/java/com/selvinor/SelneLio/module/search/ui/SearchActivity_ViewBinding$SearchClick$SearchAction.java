/*
 * Action that calls the search activity's onSearch method and returns null, so the listener stores
 * null as the result.
 */
package com.selvinor.SelneLio.module.search.ui;

import widget.click.MethodExecutor;

public class SearchActivity_ViewBinding$SearchClick$SearchAction extends MethodExecutor {
    public final SearchActivity_ViewBinding$SearchClick click;

    public SearchActivity_ViewBinding$SearchClick$SearchAction(SearchActivity_ViewBinding$SearchClick searchClick, String methodName) {
        super(methodName);
        this.click = searchClick;
    }

    @Override
    public Object invoke() {
        this.click.activity.onSearch();
        return null;
    }
}
