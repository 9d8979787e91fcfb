package com.selvinor.SelneLio.module.search.ui;

import widget.click.MethodExecutor;

/**
 * The action behind SearchClick: it calls onSearch on the listener's activity and always returns
 * null.
 */
public class SearchActivity_ViewBinding$SearchClick$SearchAction extends MethodExecutor {
    public final SearchActivity_ViewBinding$SearchClick this$0;

    public SearchActivity_ViewBinding$SearchClick$SearchAction(SearchActivity_ViewBinding$SearchClick searchClick, String methodName) {
        super(methodName);
        this.this$0 = searchClick;
    }

    @Override
    public Object invoke() {
        this.this$0.activity.onSearch();
        return null;
    }
}
