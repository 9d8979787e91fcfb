/*
 * Confirm action for a dialog that deletes a list item's music file. It resets playback, shows
 * loading, queues FileDeleteTask on a thread pool and closes the dialog. The outcome comes back
 * through MusicDownloadCallback.
 */
package app.music.list;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;
import app.base.dialog.action.DialogDismissPolicy;
import app.music.files.FileDeleteTask;
import app.music.files.MusicFileUtils;
import app.player.task.ThreadPools;

import com.prilanor.android.module.music.adapter.RvMusicAdapter;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.selvinor.SelneLio.model.Mmusic;

public class MusicDownloadAction extends DialogDismissPolicy {
    public final RvMusicAdapter.ViewHolder holder;
    public final CommonAlertDialog dialog;

    public MusicDownloadAction(RvMusicAdapter.ViewHolder viewHolder, CommonAlertDialog commonAlertDialog) {
        this.holder = viewHolder;
        this.dialog = commonAlertDialog;
    }

    @Override
    public void onConfirm(@NonNull BaseDialog dialogBase) {
        RvMusicAdapter.ViewHolder viewHolder = this.holder;
        int i = RvMusicAdapter.ViewHolder.defaultIndex;
        viewHolder.resetPlayState();
        viewHolder.component.showLoading(null);
        Mmusic mmusic = viewHolder.getItem();
        // The Mmusic is read before queuing and passed to the callback, so removal later targets
        // this item and not whatever the holder shows by then.
        ThreadPools.execute(new FileDeleteTask(viewHolder.appContext, mmusic.musicUrl, new MusicDownloadCallback(viewHolder, mmusic)));
        // Dismissed right after queuing, without waiting for the deletion to finish.
        this.dialog.dismiss();
    }
}
