/*
 * Handles a click on the bt1r1 button by creating a Ratio1r1Task that carries the clicked view,
 * then running it once if every condition passes. The condition array is empty, so every call to
 * onSingleClick reaches the activity's onRatioClicked.
 */
package com.selvinor.module.editing.design.common;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

import java.util.Objects;

public class Ratio1r1ClickListener extends DebouncedClickListener {
    /**
     * Set by the constructor and read by Ratio1r1Task; requireNonNull below throws if it is null
     * when a click arrives.
     */
    public final CanvasEditActivity activity;

    public Ratio1r1ClickListener(CanvasEditActivity_ViewBinding binding, CanvasEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        final ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor task = new Ratio1r1Task(this, "onRatioClicked", view);
        CanvasEditActivity owner = this.activity;
        Objects.requireNonNull(owner);
        byte count = 0;
        int index;
        boolean pass = false;
        // Labeled block: a failing condition breaks out before pass is set. With no conditions the
        // loop never runs, so pass is always true.
        checks: {
            int conditionCount = conditions.length;
            if (conditionCount > 0) {
                ActionCondition[] checked = conditions;
                int length = conditions.length;

                for(index = 0; index < length; ++index) {
                    ActionCondition condition = checked[index];
                    if (!condition.check()) {
                        break checks;
                    }
                }
            }

            pass = true;
        }

        if (pass) {
            // Because the task is new on every click, this guard always lets invoke run once per
            // click.
            if (!task.invoked) {
                task.invoked = true;
                task.result = task.invoke();
            }

            count = 1;
        }

        if (count != 0) {
            CanvasEditActivity current = this.activity;
            Objects.requireNonNull(current);
        }

    }
}
