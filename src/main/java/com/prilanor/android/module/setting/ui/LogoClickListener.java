/*
 * Handles a logo onSingleClick without a ClickAction. It checks an empty condition list inline and
 * then runs LogoClickAction directly.
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import java.util.Objects;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class LogoClickListener extends DebouncedClickListener {
    public final AboutAppActivity activity;

    public LogoClickListener(AboutAppActivity_ViewBinding binding, AboutAppActivity target) {
        this.activity = target;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View source) {
        boolean passed = false;
        // No conditions are registered, so the loop below never runs and passed always ends true.
        ActionCondition[] conditionArr = new ActionCondition[0];
        MethodExecutor logoClickAction = new LogoClickAction(this, "clickLogo");
        Objects.requireNonNull(this.activity);
        // A failing condition would break out of this block, leaving passed false and skipping the
        // action.
        checks: {
            if (conditionArr.length > 0) {
                for (ActionCondition condition : conditionArr) {
                    if (!condition.check()) {
                        break checks;
                    }
                }
            }
            // The action runs at most once; its result is kept on the executor.
            if (!logoClickAction.invoked) {
                // A new executor is built on every click, so invoked starts false and the action
                // runs once per click. The stored result is the null that LogoClickAction returns.
                logoClickAction.invoked = true;
                logoClickAction.result = logoClickAction.invoke();
            }
            passed = true;
        }
        if (passed) {
            Objects.requireNonNull(this.activity);
        }
    }
}
