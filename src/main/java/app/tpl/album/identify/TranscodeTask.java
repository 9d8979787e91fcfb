/*
 * Transcodes one queued media spec into the temp directory on the loader's executor. It reports
 * through a TranscodeProgressListener that carries the spec's stage, index and completion hook.
 */
package app.tpl.album.identify;

import com.prilanor.android.mediakits.entity.MetaData;

import app.media.slice.CropInfo;
import app.media.slice.MediaSlice;
import app.cache.MediaFileManager;

public final class TranscodeTask implements Runnable {
    public final MediaLoader queue;
    public final MediaLoader.MediaSpec item;
    public final Runnable onDone;

    public TranscodeTask(MediaLoader queue, MediaLoader.MediaSpec item, Runnable onDone) {
        this.queue = queue;
        this.item = item;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        int index = item.index;
        String path = item.path;
        // The start time and duration are cast to int before use.
        int cropOffset = (int) item.startMs;
        int duration = (int) item.duration;
        int stage = item.stage;
        // The slice id is the current time in milliseconds.
        String id = String.valueOf(System.currentTimeMillis());
        MediaSlice slice = new MediaSlice(id, path, duration, item.audio);
        // The output keeps the source's display size, cut down to 720 on its shorter side.
        slice.fitToDisplay(720);
        CropInfo crop = slice.cropInfo;
        // The crop start is written into the slice's own CropInfo, so the output begins at the
        // spec's start offset.
        crop.start = cropOffset;
        queue.thumbnailLoader.clipToDirectory(MediaFileManager.get("temp"), slice, true,
                new TranscodeProgressListener(queue, stage, index, item, onDone));
    }
}
