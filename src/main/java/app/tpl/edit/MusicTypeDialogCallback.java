/*
 * Handles a click in the music type dialog: the clicked option decides the music type, then the
 * music picker opens and its result goes to MusicSelectCallback.
 */
package app.tpl.edit;

import com.prilanor.android.app.common.dialog.DialogOptions;
import com.prilanor.android.module.api.MusicType;
import com.selvinor.module.tpl.edit.EditFragment;

import app.media.forward.MediaNavigator;
import app.recycler.adapter.ItemClickListener;

public final class MusicTypeDialogCallback implements ItemClickListener<DialogOptions.Option2> {
    public final EditFragment fragment;
    public final DialogOptions.Option2 option;

    public MusicTypeDialogCallback(EditFragment fragment, DialogOptions.Option2 option) {
        this.fragment = fragment;
        this.option = option;
    }

    @Override
    public final void onItemClick(DialogOptions.Option2 clicked, int position) {
        EditFragment editFragment = this.fragment;
        DialogOptions.Option2 option = this.option;
        // The comparison is by reference: only the exact option instance given at construction
        // picks MUSIC_TYPE_MUXER, and any other click picks MUSIC_TYPE_COMMON; the position
        // argument is not read.
        MusicType type = option == clicked ? MusicType.MUSIC_TYPE_MUXER : MusicType.MUSIC_TYPE_COMMON;
        MediaNavigator.openMusic(editFragment, type).then(new MusicSelectCallback(editFragment));
    }
}
