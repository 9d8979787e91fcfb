/*
 * Asks the user to confirm deleting a row's music. invoke2 builds a message dialog from the
 * delete-prompt string and sets a MusicDownloadAction, built from the row holder and the dialog,
 * as its listener before showing it.
 */
package com.prilanor.android.module.music.adapter;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.music.R;
import com.prilanor.android.module.widget.CommonAlertDialog;

import app.music.list.MusicDownloadAction;
import widget.click.MethodExecutor;

public class DeleteAction extends MethodExecutor {
    public final DeleteClickListener owner;

    public DeleteAction(DeleteClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object invoke2() {
        // Nothing is removed in this method; what happens after the prompt is left to the dialog's
        // listener.
        RvMusicAdapter.ViewHolder outer = this.owner.holder;
        ViewComponent component = outer.component;
        CommonAlertDialog alertDialog = CommonAlertDialog.createMessage(component, component.getAppContext().getString(R.string.tpl_music_lib_whether_delete_music));
        alertDialog.listener = new MusicDownloadAction(outer, alertDialog);
        alertDialog.show();
        return null;
    }
    
}
