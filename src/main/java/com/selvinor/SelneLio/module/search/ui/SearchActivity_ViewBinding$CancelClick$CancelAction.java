package com.selvinor.SelneLio.module.search.ui;

import widget.click.MethodExecutor;

/**
 * The action behind CancelClick: it calls finishSelf(null) on the activity and always returns
 * null.
 */
public class SearchActivity_ViewBinding$CancelClick$CancelAction extends MethodExecutor {
    public final SearchActivity_ViewBinding$CancelClick this$0;

    public SearchActivity_ViewBinding$CancelClick$CancelAction(SearchActivity_ViewBinding$CancelClick cancelClick, String methodName) {
        super(methodName);
        this.this$0 = cancelClick;
    }

    @Override
    public Object invoke() {
        this.this$0.activity.finishSelf(null);
        return null;
    }
}
