/*
 * Handles clicks on the publish button wired up by the activity's view binding. Each onSingleClick
 * call builds a condition array and a new PublishAction holding the clicked view, checks the
 * conditions, then invokes the action so the activity receives that view.
 */
package com.selvinor.module.editing.template.export;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class TemplatePublishActivity_ViewBinding$PublishClickListener extends DebouncedClickListener {
    public final TemplatePublishActivity activity;

    public TemplatePublishActivity_ViewBinding$PublishClickListener(TemplatePublishActivity_ViewBinding binding, TemplatePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        // With zero conditions the check loop never runs, so every call goes on to the executor.
        ActionCondition[] conditions = new ActionCondition[0];
        // A new executor is built on each call, so its invoked flag starts false and the handler
        // runs every time this point is reached.
        MethodExecutor executor = new TemplatePublishActivity_ViewBinding$PublishClickListener$PublishAction(this, "onPublishClicked", view);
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
