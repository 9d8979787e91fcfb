package app.tpl.album.identify;

import com.prilanor.android.mediakits.entity.MetaData;

import app.media.slice.CropInfo;
import app.media.slice.MediaSlice;
import app.cache.MediaFileManager;

/**
 * Turns one queued spec into a MediaSlice and transcodes it into the temp directory. Progress and
 * the end result go to TranscodeProgressListener.
 */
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
        int orientation = item.orientation;
        // cropOffset and duration are truncated to int.
        int cropOffset = (int) item.cropOffset;
        int duration = (int) item.duration;
        int stage = item.stage;
        boolean cropEnabled = item.cropEnabled;
        // The slice id is the current time in milliseconds.
        String id = String.valueOf(System.currentTimeMillis());
        MediaSlice slice = new MediaSlice(id, path, duration, true);
        int mode = slice.mode;
        slice.orientation = orientation;
        slice.mode = mode;
        MetaData metaData = slice.metaData;
        // The size comes from the slice metadata. It must be set before limitSize, which acts on
        // it.
        slice.setSize(metaData.width, metaData.height);
        slice.limitSize(720);
        CropInfo crop = slice.crop;
        crop.enabled = cropEnabled;
        crop.offset = cropOffset;
        // onDone is passed on, so the listener can start the next spec once this one ends.
        queue.maker.make(MediaFileManager.get("temp"), slice, true,
                new TranscodeProgressListener(queue, stage, index, item, onDone));
    }
}
