/*
 * Receives the DemuxTask result for one import and drives the rest: on error it swaps the progress
 * dialog for a state dialog, on success it closes the dialog, shows loading and builds the music
 * entry on a pool thread.
 */
package music.list.task;

import com.prilanor.android.module.music.fragment.FragMuxerList;

import app.music.files.MusicFileUtils;
import app.player.task.ThreadPools;

public class MuxerImportTask implements MusicFileUtils.MusicFileCallback {
    public final FragMuxerList fragment;
    public final String targetPath;
    public final String sourceUri;

    public MuxerImportTask(FragMuxerList fragment, String targetPath, String sourceUri) {
        this.fragment = fragment;
        this.targetPath = targetPath;
        this.sourceUri = sourceUri;
    }

    @Override
    public void onError() {
        fragment.postUI(new ShowImportDialogTask(this));
    }

    @Override
    public void onComplete() {
        fragment.postUI(new DismissImportDialogTask(this));
        fragment.showLoading(null);
        String path = this.targetPath;
        String name = this.sourceUri;
        // The source URI is handed on as the entry's name, and ImportFileTask then posts
        // ImportDoneTask.
        ThreadPools.execute2(new ImportFileTask(this, path, name));
    }
}
