/*
 * Handles the result of picking music. A chosen track is reported through EditTrackKits, a forced
 * loading indicator is shown and the coordinator adds the music. With no music, the editor's track
 * 1 is selected instead.
 */
package app.editing.actions;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.EditCoordinator;

import app.track2.EditTrackKits;

import selnelio.medialib.media.meta.MusicInfo;

public final class MusicPickCallback implements ValueCallback<MusicInfo> {
    public final EditFragmentV2 fragment;

    public MusicPickCallback(EditFragmentV2 editFragmentV2) {
        this.fragment = editFragmentV2;
    }

    @Override // com.prilanor.android.data.ValueCallback
    public final void onComplete(MusicInfo info) {
        EditFragmentV2 editFragmentV2 = this.fragment;
        if (info != null) {
            // Only the music name is reported; the remaining fields are sent empty.
            EditTrackKits.trackMaterialSelect(info.name, "", "", "", "", "", "");
            editFragmentV2.showForceLoading(editFragmentV2.getString(R.string.clip_common_loading));
            EditCoordinator editCoordinator = editFragmentV2.coordinator;
            // The music is added with 0, 0L and null as the remaining arguments.
            editCoordinator.addMusic(info, 0, 0L, null);
            // The operation is reported after addMusic returns, with the music name as the last
            // field.
            EditTrackKits.trackVideoClipOperate("\u6dfb\u52a0\u97f3\u4e50", "", "", "", info.name);
        } else {
            editFragmentV2.editContainer().selectTrack(1);
        }
    }
}
