/*
 * Handles the cancel tap on FontSizeActivity by running CancelAction inline instead of through a
 * ClickAction, with no conditions and no light-click check.
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

import java.util.Objects;

public class CancelClickListener extends DebouncedClickListener {
    public final FontSizeActivity activity;

    public CancelClickListener(FontSizeActivity_ViewBinding binding, FontSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        boolean proceeded = false;
        // Empty, so the loop below is skipped and nothing can stop the cancel.
        ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor executor = new CancelAction(this, "cancel");
        Objects.requireNonNull(this.activity);
        // Runs the action once, only if every condition passes
        checks: {
            if (conditions.length > 0) {
                for (ActionCondition condition : conditions) {
                    if (!condition.check()) {
                        break checks;
                    }
                }
            }
            // The flag is set before invoke2 runs, so a given executor runs at most once, and its
            // return value is kept in result.
            if (!executor.invoked) {
                executor.invoked = true;
                executor.result = executor.invoke2();
            }
            proceeded = true;
        }
        if (proceeded) {
            Objects.requireNonNull(this.activity);
        }
    }
}
