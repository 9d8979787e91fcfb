/*
 * Click listener for the rlBox container. Each single click runs an OnEnterAction named "onEnter",
 * so tapping the box behaves like tapping the etEnter field. Only the SearchActivity is kept from
 * the constructor arguments.
 */
package com.selvinor.SelneLio.module.search.ui;

import android.view.View;

import java.util.Objects;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class SearchActivity_ViewBinding$RlBoxClick extends DebouncedClickListener {
    public final SearchActivity activity;

    public SearchActivity_ViewBinding$RlBoxClick(SearchActivity_ViewBinding searchActivity_ViewBinding, SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onSingleClick(View view) {
        boolean handled = false;
        // No conditions are configured, so the loop below never runs and each single click reaches
        // onEnter.
        ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor executor = new SearchActivity_ViewBinding$RlBoxClick$OnEnterAction(this, "onEnter");
        // A null activity throws NullPointerException here, before any action runs.
        Objects.requireNonNull(this.activity);
        // run the bound method once, only when every condition passes
        checks:
        {
            if (conditions.length > 0) {
                for (ActionCondition condition : conditions) {
                    if (!condition.check()) {
                        break checks;
                    }
                }
            }
            // The executor is created per click, so invoked can only block a second call within
            // this same click.
            if (!executor.invoked) {
                executor.invoked = true;
                executor.result = executor.invoke();
            }
            handled = true;
        }
        if (handled) {
            Objects.requireNonNull(this.activity);
        }
    }
}
