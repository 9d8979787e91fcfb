/*
 * Executor for the effect screen's confirm button; it only calls confirm() on the fragment and
 * returns null.
 */
package com.selvinor.module.editing.design.effect;

import widget.click.MethodExecutor;

public class MediaConfirmAction extends MethodExecutor {
    public final MediaConfirmClickListener parent;

    public MediaConfirmAction(MediaConfirmClickListener _parent, String name) {
        super(name);
        this.parent = _parent;
    }

    @Override
    public Object invoke() {
        parent.fragment.confirm();
        return null;
    }
}
