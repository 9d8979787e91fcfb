/*
 * Click listener for the etEnter text field. On each single click it builds an EtEnterAction named
 * "onEnter" and runs it, which calls the activity's onEnter. Only the SearchActivity is kept; the
 * binding argument is not stored.
 */
package com.selvinor.SelneLio.module.search.ui;

import android.view.View;

import java.util.Objects;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class SearchActivity_ViewBinding$EtEnterClick extends DebouncedClickListener {
    public final SearchActivity activity;

    public SearchActivity_ViewBinding$EtEnterClick(SearchActivity_ViewBinding searchActivity_ViewBinding, SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onSingleClick(View view) {
        boolean handled = false;
        // With an empty condition list the loop is skipped, so the action runs on every single
        // click.
        ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor executor = new SearchActivity_ViewBinding$EtEnterClick$EtEnterAction(this, "onEnter");
        // Throws NullPointerException here if the activity reference is null, before onEnter is
        // reached.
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
            // A fresh executor per click means this guard never suppresses a later click, only a
            // repeat within this call.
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
