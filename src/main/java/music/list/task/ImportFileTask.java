/*
 * Background step after demuxing: builds a music entry from the extracted file at path, named from
 * name (MuxerImportTask passes the source URI), then posts ImportDoneTask to the UI thread.
 */
package music.list.task;

import com.selvinor.SelneLio.model.Mmusic;

import app.music.files.MusicFileUtils;

import java.io.File;
import java.util.Objects;

public final class ImportFileTask implements Runnable {

    public final MuxerImportTask owner;
    public final String path;
    public final String name;

    public ImportFileTask(MuxerImportTask owner, String path, String name) {
        this.owner = owner;
        this.path = path;
        this.name = name;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(owner);
        Mmusic music = MusicFileUtils.buildMusic(new File(path), name);
        owner.fragment.postUI(new ImportDoneTask(owner, music));
    }
}
