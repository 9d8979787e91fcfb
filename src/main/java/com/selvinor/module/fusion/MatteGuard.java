package com.selvinor.module.fusion;

import widget.click.ClickGuard;
import widget.click.ActionCondition;

public class MatteGuard extends ActionCondition {
    public final MatteClick this$1;
    public final ClickGuard val$clickAction;

    public MatteGuard(MatteClick this$1, String name, ClickGuard clickAction) {
        super(name);
        this.this$1 = this$1;
        this.val$clickAction = clickAction;
    }

    @Override
    public boolean check() {
        // The click proceeds only if checkLightClick accepts this click action.
        return this.this$1.fusion.checkLightClick(this.val$clickAction);
    }
}
