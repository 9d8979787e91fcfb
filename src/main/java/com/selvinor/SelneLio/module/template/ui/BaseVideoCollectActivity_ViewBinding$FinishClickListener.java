package com.selvinor.SelneLio.module.template.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class BaseVideoCollectActivity_ViewBinding$FinishClickListener extends DebouncedClickListener {
    public final BaseVideoCollectActivity activity;
    public BaseVideoCollectActivity_ViewBinding$FinishClickListener(BaseVideoCollectActivity_ViewBinding _this,BaseVideoCollectActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onSingleClick(View view) {
        boolean proceeded = false;
        // With no conditions the check block never breaks, so every click finishes.
        ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor executor = new BaseVideoCollectActivity_ViewBinding$FinishClickListener$FinishAction(this,"finishActivity");
        // runs the action once, and only when every condition passes
        check: {
            if (conditions.length > 0) {
                for (ActionCondition condition : conditions) {
                    if (!condition.check()) {
                        break check;
                    }
                }
            }
            // A new executor is made per click, so invoked starts false here. The flag only
            // blocks a repeat run on a reused executor.
            if (!executor.invoked) {
                executor.invoked = true;
                executor.result = executor.invoke2();
            }
            proceeded = true;
        }
    }
}
