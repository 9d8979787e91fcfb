/*
 * Task behind a passing down-to-max click: it reports the lowest int to the fragment's listener,
 * then locks the fragment.
 */
package com.selvinor.module.editing.design.common;

import widget.click.MethodExecutor;

public class DownToMaxTask extends MethodExecutor {
    public final DownToMaxClickListener owner;

    public DownToMaxTask(DownToMaxClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // Integer.MIN_VALUE moves the layer to the bottom
        this.owner.fragment.getListener().onPrioritySelected(Integer.MIN_VALUE);
        // The lock comes after the report, as in the other three tasks.
        this.owner.fragment.lock(1000);
        return null;
    }
}
