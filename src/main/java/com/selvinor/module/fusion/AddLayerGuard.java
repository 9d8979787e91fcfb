package com.selvinor.module.fusion;

import widget.click.ClickGuard;
import widget.click.ActionCondition;

public class AddLayerGuard extends ActionCondition {
    public final AddLayerClick this$1;
    public final ClickGuard val$clickAction;

    public AddLayerGuard(AddLayerClick this$1, String name, ClickGuard clickAction) {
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
