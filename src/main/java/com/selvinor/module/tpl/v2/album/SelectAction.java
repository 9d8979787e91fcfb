/*
 * Click method for the select view: it calls the pager's onSelectedClicked and hands back null as
 * its result.
 */
package com.selvinor.module.tpl.v2.album;

import widget.click.MethodExecutor;

public class SelectAction extends MethodExecutor {
    public final SelectClickListener owner;

    public SelectAction(SelectClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        owner.pager.onSelectedClicked();
        return null;
    }
}
