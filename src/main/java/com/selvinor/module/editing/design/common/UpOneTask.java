/*
 * Task run by a passing up-one click: it reports a priority step of +1 to the fragment's listener,
 * then locks the fragment.
 */
package com.selvinor.module.editing.design.common;

import widget.click.MethodExecutor;

public class UpOneTask extends MethodExecutor {
    public final UpOneClickListener owner;

    public UpOneTask(UpOneClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // The sign gives the direction; DownOneTask sends -1.
        this.owner.fragment.getListener().onPrioritySelected(1);
        this.owner.fragment.lock(1000);
        return null;
    }
}
