/*
 * Click listener for the clear icon. On each single click it builds a ClearAction named "onClear"
 * and runs it, which empties the search field and resets the screen state. Only the SearchActivity
 * is kept from the constructor arguments.
 */
package com.selvinor.SelneLio.module.search.ui;

import android.view.View;

import java.util.Objects;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class SearchActivity_ViewBinding$ClearClick extends DebouncedClickListener {
    public final SearchActivity activity;

    public SearchActivity_ViewBinding$ClearClick(SearchActivity_ViewBinding searchActivity_ViewBinding, SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onSingleClick(View view) {
        boolean handled = false;
        // No conditions are set, so the check loop never runs and every single click runs the
        // action.
        ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor executor = new SearchActivity_ViewBinding$ClearClick$ClearAction(this, "onClear");
        // A null activity fails here with NullPointerException before the field is touched.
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
            // The executor is new for each click, so this guard only stops a second call within
            // the same click.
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
