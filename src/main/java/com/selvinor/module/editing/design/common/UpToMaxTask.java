/*
 * Task behind a passing up-to-max click: it reports the highest int to the fragment's listener,
 * then locks the fragment.
 */
package com.selvinor.module.editing.design.common;

import widget.click.MethodExecutor;

public class UpToMaxTask extends MethodExecutor {
    public final UpToMaxClickListener owner;

    public UpToMaxTask(UpToMaxClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // Integer.MAX_VALUE moves the layer to the top
        this.owner.fragment.getListener().onPrioritySelected(Integer.MAX_VALUE);
        // Locking follows the report; invoke always returns null.
        this.owner.fragment.lock(1000);
        return null;
    }
}
