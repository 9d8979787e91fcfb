/*
 * Click listener for the tvPopHint view. On each single click it builds a SearchAction named
 * "onSearch" and runs it, which starts onSearch on the activity. Only the SearchActivity is kept;
 * the binding passed in is not stored.
 */
package com.selvinor.SelneLio.module.search.ui;

import android.view.View;

import java.util.Objects;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class SearchActivity_ViewBinding$SearchClick extends DebouncedClickListener {
    public final SearchActivity activity;

    public SearchActivity_ViewBinding$SearchClick(SearchActivity_ViewBinding searchActivity_ViewBinding, SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onSingleClick(View view) {
        boolean handled = false;
        // The condition list is empty, so the check loop is skipped and every single click runs
        // onSearch.
        ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor executor = new SearchActivity_ViewBinding$SearchClick$SearchAction(this, "onSearch");
        // Throws NullPointerException if the activity is null, before onSearch can be called.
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
            // Because a new executor is made on every click, this guard only prevents a repeat
            // call on that executor.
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
