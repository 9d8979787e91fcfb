package com.selvinor.module.fusion;

import widget.click.MethodExecutor;

public class MatteAction extends MethodExecutor {
    public final MatteClick this$1;

    public MatteAction(MatteClick this$1, String name) {
        super(name);
        this.this$1 = this$1;
    }

    @Override
    public Object invoke() {
        // Runs without the engine-ready check that togglePlay has.
        this.this$1.fusion.toggleMatte();
        return null;
    }
}
