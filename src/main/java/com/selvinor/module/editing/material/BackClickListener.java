/*
 * Handles taps on the pager's back button. Each tap builds a fresh BackFinishTask, checks an empty
 * list of conditions, then runs the task once so the pager finishes. The pager reference is
 * null-checked before and after the task runs, so a missing pager throws NullPointerException
 * before finish is reached.
 */
package com.selvinor.module.editing.material;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

import java.util.Objects;

public class BackClickListener extends DebouncedClickListener {
    /**
     * This is the pager that BackFinishTask reads through this field when it calls finish.
     */
    public final MaterialLibPager pager;

    public BackClickListener(MaterialLibPager_ViewBinding viewBinding, MaterialLibPager materialLibPager) {
        this.pager = materialLibPager;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View view) {
        boolean invoked = false;
        ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor executor = new BackFinishTask(this, "onBackClicked");
        Objects.requireNonNull(this.pager);
        // runs the method once, only if every condition passes
        checks:
        {
            // The array built above has length zero, so this loop is skipped and control falls
            // through to the invoke step.
            if (conditions.length > 0) {
                for (ActionCondition condition : conditions) {
                    if (!condition.check()) {
                        break checks;
                    }
                }
            }
            if (!executor.invoked) {
                executor.invoked = true;
                executor.result = executor.invoke();
            }
            invoked = true;
        }
        if (invoked) {
            Objects.requireNonNull(this.pager);
        }
    }
}
