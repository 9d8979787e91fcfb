/*
 * Handles taps on the reward activity's layout without going through ClickAction. It checks the
 * conditions itself inside a labeled block and invokes CloseLayoutAction directly, which finishes
 * the activity. No onPreClick or onPostClick hooks run on this path.
 */
package com.selvinor.SelneLio.module.ad;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class CloseLayoutListener extends DebouncedClickListener {

    public final AdRewardGetCoinActivity activity;

    public CloseLayoutListener(AdRewardGetCoinActivity_ViewBinding binder, AdRewardGetCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        boolean passed = false;
        ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor executor = new CloseLayoutAction(this, "close");
        // A failing condition breaks out of the block before the executor runs; with this empty
        // array, every click reaches the executor.
        check:
        {
            for (ActionCondition condition : conditions) {
                if (!condition.check()) {
                    break check;
                }
            }
            // the action runs at most once
            if (!executor.invoked) {
                executor.invoked = true;
                executor.result = executor.invoke();
            }
            passed = true;
        }
    }
}
