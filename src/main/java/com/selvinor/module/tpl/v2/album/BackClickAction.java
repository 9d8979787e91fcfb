/*
 * Wraps the pager's finish call as a named click method, so a click listener can run it through a
 * ClickAction.
 */
package com.selvinor.module.tpl.v2.album;

import widget.click.MethodExecutor;

public class BackClickAction extends MethodExecutor {
    public final BackClickListener owner;

    public BackClickAction(BackClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        owner.pager.finish();
        return null;
    }
}
