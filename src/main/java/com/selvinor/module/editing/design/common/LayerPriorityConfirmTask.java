/*
 * Runs as the confirm step of the click action, calling onClose(true) on the fragment's listener
 * and returning null.
 */
package com.selvinor.module.editing.design.common;

import widget.click.MethodExecutor;

public class LayerPriorityConfirmTask extends MethodExecutor {
    public final LayerPriorityConfirmClickListener owner;

    public LayerPriorityConfirmTask(LayerPriorityConfirmClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        this.owner.fragment.getListener().onClose(true);
        return null;
    }
}
