/*
 * Handles clicks on the forgot-password text. Each click builds a fresh ForgetPwAction and, with
 * no conditions listed, invokes it at once.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class ForgetPwListener extends DebouncedClickListener {
    public final LoginByPwActivity activity;

    public ForgetPwListener(LoginByPwActivity_ViewBinding binding, LoginByPwActivity target) {
        this.activity = target;
    }

    @Override
    public void onSingleClick(View v) {
        // An empty array means the loop never returns early.
        ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor executor = new ForgetPwAction(this, "forgetPw");
        // The action runs at most once, and only when every condition passes
        for (ActionCondition condition : conditions) {
            if (!condition.check()) {
                return;
            }
        }
        // A new executor per click means invoked is always false here, so every click opens the
        // reset screen once.
        if (!executor.invoked) {
            executor.invoked = true;
            executor.result = executor.invoke();
        }
    }
}
