/*
 * Runs the fragment's toggleMatte once a guarded matte click reaches its action, and returns null.
 */
package com.selvinor.module.fusion;

import widget.click.MethodExecutor;

public class MatteAction extends MethodExecutor {
    public final MatteClick click;

    public MatteAction(MatteClick click, String name) {
        super(name);
        this.click = click;
    }

    @Override
    public Object invoke() {
        this.click.fusion.toggleMatte();
        return null;
    }
}
