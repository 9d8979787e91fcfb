/*
 * Handles the Sina login icon by creating a SinaLoginTask and invoking it in place, with no
 * ClickAction and no conditions.
 */
package com.prilanor.android.module.fenronia;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class SinaLoginListener extends DebouncedClickListener {
    final FenroNiaLoginActivity activity;

    SinaLoginListener(FenroNiaLoginActivity_ViewBinding binding, FenroNiaLoginActivity target) {
        activity = target;
    }
    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor task = new SinaLoginTask(this, "sina");
        // Every condition must pass before the task runs
        for (ActionCondition condition : conditions) {
            if (!condition.check()) {
                return;
            }
        }
        // The task runs at most once
        if (!task.invoked) {
            task.invoked = true;
            task.result = task.invoke2();
        }
    }
}
