package com.selvinor.module.editing.design.cut_pic;

import widget.click.MethodExecutor;

/**
 * Root taps still reach the fragment's onPreClick hook but change nothing.
 */
public class ClickRootAction extends MethodExecutor {
    public final ClickRootListener parent;

    public ClickRootAction(ClickRootListener _parent, String name) {
        super(name);
        this.parent = _parent;
    }

    @Override
    public Object invoke() {
        // Clicks on the root are consumed without further action.
        return null;
    }
}
