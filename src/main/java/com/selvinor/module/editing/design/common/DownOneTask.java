/*
 * Task run by a passing down-one click: it reports a priority step of -1 to the fragment's
 * listener, then locks the fragment.
 */
package com.selvinor.module.editing.design.common;

import widget.click.MethodExecutor;

public class DownOneTask extends MethodExecutor {
    public final DownOneClickListener owner;

    public DownOneTask(DownOneClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        this.owner.fragment.getListener().onPrioritySelected(-1);
        this.owner.fragment.lock(1000);
        return null;
    }
}
