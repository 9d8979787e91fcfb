/*
 * Click listener for the cancel view. On each single click it wraps a call into a new CancelAction
 * named "onCancel" and runs it, which closes the search screen. Only the SearchActivity is kept;
 * the binding passed to the constructor is not stored.
 */
package com.selvinor.SelneLio.module.search.ui;

import android.view.View;

import java.util.Objects;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class SearchActivity_ViewBinding$CancelClick extends DebouncedClickListener {
    public final SearchActivity activity;

    public SearchActivity_ViewBinding$CancelClick(SearchActivity_ViewBinding searchActivity_ViewBinding, SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onSingleClick(View view) {
        boolean handled = false;
        // The condition list is empty, so the loop below is skipped and every single click reaches
        // the action.
        ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor executor = new SearchActivity_ViewBinding$CancelClick$CancelAction(this, "onCancel");
        // Throws NullPointerException before any action runs if the listener was built with a null
        // activity.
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
            // A new executor is built on each click, so this guard only blocks a repeat call on
            // that one executor, not a later click.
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
