/*
 * Starts importing the audio of a picked video: shows the import dialog, then demuxes the first
 * picked file on a pool thread into a new file under the video-music directory, with
 * MuxerImportTask receiving the result.
 */
package music.list.task;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.music.fragment.FragMuxerList;
import com.prilanor.android.module.music.muxer.widget.ImportLoadDialog;

import app.music.files.DemuxTask;
import app.music.files.MusicFileUtils;
import app.player.task.ThreadPools;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

public final class ImportStartTask implements Runnable {
    public final FragMuxerList fragment;
    public final ArrayList<MediaFile> files;

    public ImportStartTask(FragMuxerList fragment, ArrayList<MediaFile> files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(fragment);
        // Only the first file is imported; MuxerListCallback posts this task only for a non-empty
        // list, so get(0) has an element.
        String sourceUri = files.get(0).getUri();
        // The dialog is created on the first import and reused on later ones.
        if (fragment.importDialog == null) {
            fragment.importDialog = ImportLoadDialog.create(fragment.getComponent());
        }
        fragment.importDialog.show();
        // The output file is named by the current time in yyyyMMdd-HHmmss form under
        // videoMusicDir.
        String targetPath = MusicFileUtils.videoMusicDir.concat("/").concat(AppUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd-HHmmss", 8));
        MuxerImportTask task = new MuxerImportTask(fragment, targetPath, sourceUri);
        ThreadPools.execute2(new DemuxTask(sourceUri, targetPath, task));
    }


}
