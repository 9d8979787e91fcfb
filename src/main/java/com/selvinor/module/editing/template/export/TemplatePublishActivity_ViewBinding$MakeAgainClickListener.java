/*
 * Handles clicks on the make-again button wired up by the activity's view binding. Each
 * onSingleClick call builds a condition array and a new MakeAgainAction, checks the conditions,
 * then invokes the action; the listener keeps only the activity, which the action reads.
 */
package com.selvinor.module.editing.template.export;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class TemplatePublishActivity_ViewBinding$MakeAgainClickListener extends DebouncedClickListener {
    public final TemplatePublishActivity activity;

    public TemplatePublishActivity_ViewBinding$MakeAgainClickListener(TemplatePublishActivity_ViewBinding binding, TemplatePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        // With zero conditions the check loop never runs, so every call goes on to the executor.
        ActionCondition[] conditions = new ActionCondition[0];
        // A new executor is built on each call, so its invoked flag starts false and the handler
        // runs every time this point is reached.
        MethodExecutor executor = new TemplatePublishActivity_ViewBinding$MakeAgainClickListener$MakeAgainAction(this, "onMakeAgainClicked");
        // Every condition has to pass before the handler runs
        for (ActionCondition condition : conditions) {
            if (!condition.check()) {
                return;
            }
        }
        // The handler runs at most once per executor
        if (!executor.invoked) {
            executor.invoked = true;
            executor.result = executor.invoke();
        }
    }
}
