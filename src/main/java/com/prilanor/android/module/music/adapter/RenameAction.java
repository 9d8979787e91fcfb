/*
 * Opens a rename dialog for a row's music item. Before the dialog is shown, a RenameCallback bound
 * to the row holder is set as its callback.
 */
package com.prilanor.android.module.music.adapter;

import app.music.list.RenameCallback;
import com.prilanor.android.module.music.widget.ReNameDialog;
import widget.click.MethodExecutor;

public class RenameAction extends MethodExecutor {
    public final RenameClickListener owner;

    public RenameAction(RenameClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object invoke2() {
        RvMusicAdapter.ViewHolder outer = this.owner.holder;
        ReNameDialog reNameDialog = new ReNameDialog(outer.component, outer.getItem());
        // The callback is assigned before show, so it is already in place for anything the dialog
        // reports.
        reNameDialog.callback = new RenameCallback(outer);
        reNameDialog.show();
        return null;
    }
    
}
