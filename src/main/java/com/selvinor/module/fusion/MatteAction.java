package com.selvinor.module.fusion;

import widget.click.e_2;

public class MatteAction extends e_2 {
    public final MatteClick this$1;

    public MatteAction(MatteClick this$1, String name) {
        super(name);
        this.this$1 = this$1;
    }

    @Override
    public Object a() {
        // Runs without the engine-ready check that togglePlay has.
        this.this$1.fusion.toggleMatte();
        return null;
    }
}
