/*
 * Folder click method: it reads whether the pager's flFolder panel is visible and passes the
 * opposite to updateFolderIcon, so VISIBLE yields false while INVISIBLE or GONE yield true.
 */
package com.selvinor.module.tpl.v2.album;

import android.view.View;

import widget.click.MethodExecutor;

public class FolderToggleAction extends MethodExecutor {
    public final FolderClickListener owner;

    public FolderToggleAction(FolderClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        owner.pager.
                updateFolderIcon(!(owner.pager.
                        getBinding().flFolder.getVisibility() == View.VISIBLE));
        return null;
    }
}
