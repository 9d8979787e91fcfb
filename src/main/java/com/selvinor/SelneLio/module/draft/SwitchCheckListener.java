/*
 * Handles a tap on a draft row's check view. Once the debounced base class passes a click on, the
 * listener builds a SwitchCheckTask. That task runs the holder's switchCheck only if every action
 * condition passes and the task has not run yet.
 */
package com.selvinor.SelneLio.module.draft;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class SwitchCheckListener extends DebouncedClickListener {
    /**
     * This is the row holder whose switchCheck runs on each accepted tap; SwitchCheckTask reads
     * it.
     */
    public final CommonDraftsAdapter.ViewHolder holder;

    @Override
    public void onSingleClick(View v) {
        ActionCondition[] conditions = new ActionCondition[0];
        // A new executor is built for each accepted click, so its invoked flag starts out false
        // every time.
        MethodExecutor executor = new SwitchCheckTask(this, "switchCheck");
        // The bound method runs only when every condition passes, and at most once per executor.
        for (ActionCondition condition : conditions) {
            if (!condition.check()) {
                return;
            }
        }
        if (!executor.invoked) {
            executor.invoked = true;
            executor.result = executor.invoke2();
        }
    }

    public SwitchCheckListener(CommonDraftsAdapter$ViewHolder_ViewBinding binding, CommonDraftsAdapter.ViewHolder holder) {
        this.holder = holder;
    }
}
