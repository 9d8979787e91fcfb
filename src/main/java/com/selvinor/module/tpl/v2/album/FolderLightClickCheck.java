/*
 * Condition that defers to the pager's checkLightClick for the ClickAction it guards, reaching the
 * pager through the owning folder-click listener.
 */
package com.selvinor.module.tpl.v2.album;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class FolderLightClickCheck extends ActionCondition {

    public final FolderClickListener owner;

    public final ClickAction action;

    public FolderLightClickCheck(FolderClickListener owner, String name, ClickAction action) {
        super(name);
        this.owner = owner;
        this.action = action;
    }

    @Override
    public boolean check() {
        return owner.pager.checkLightClick(action);
    }
}
