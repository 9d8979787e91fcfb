/*
 * Listener placed around a compression job, with three outcomes. If the shared flow is cancelled,
 * any report becomes state 8. State -1 starts a second attempt through ClipTask, and anything else
 * is forwarded to next. The retry builds a MediaSlice from the input file's metadata, sized from
 * the given size or from the metadata, then composes its sub-flow into the outer flow. The retry
 * reports through ClipExitCallback, so a second failure is logged before it reaches next.
 */
package app.media2;

import android.content.Context;
import android.graphics.Bitmap;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.mediakits.entity.MetaData;

import app.media.clip.ClipTask;
import app.media.maker.base.MakerListener;
import app.media.slice.CropInfo;
import app.media.slice.MediaSlice;
import app.util.AppUtils;

/**
 * Forwards states to next. On state -1 it starts a fallback clip with ClipTask and forwards the
 * failure only when the source metadata is unavailable.
 */
public final class ClipFallbackCallback implements MakerListener {
    /**
     * Outer flow, checked for cancellation on each report and extended with the retry's flow on
     * failure.
     */
    public final Cancelable.Flow flow;
    public final MakerListener next;
    public final Context context;
    public final String inputPath;
    public final String outputPath;
    public final Size2D size;
    public final int mode;
    public final int maxWidth;
    public final int format;
    public final int durationLimit;
    public final int minDuration;
    public final String tag;
    public final Bitmap cover;

    public ClipFallbackCallback(Cancelable.Flow flow, MakerListener nextCallback, Context context, String inputPath, String outputPath, Size2D size, int mode, int maxWidth, int format, int durationLimit, int minDuration, String tag, Bitmap cover) {
        this.flow = flow;
        this.next = nextCallback;
        this.context = context;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.size = size;
        this.mode = mode;
        this.maxWidth = maxWidth;
        this.format = format;
        this.durationLimit = durationLimit;
        this.minDuration = minDuration;
        this.tag = tag;
        this.cover = cover;
    }

    @Override
    public final void reportState(int state, float progress, String message) {
        Cancelable.Flow it = this.flow;
        MakerListener nextCallback = this.next;
        Context context = this.context;
        String inputPath = this.inputPath;
        String outputPath = this.outputPath;
        Size2D size = this.size;
        int mode = this.mode;
        int maxWidth = this.maxWidth;
        int format = this.format;
        int durationLimit = this.durationLimit;
        int minDuration = this.minDuration;
        String tag = this.tag;

        // Cancellation is checked first, so a cancelled flow reports 8 with zero progress even
        // when this report was a failure.
        if (it.isCancelled()) {
            nextCallback.reportState(8, 0.0f, message);
        } else if (-1 == state) {
            // compression failed: retry the clip with the cutter
            MediaUtils.LOGGER.log(LoggerLevel.ERROR, "Failed to Compressor, try MediaCutter");
            // The retry's reports go through this wrapper, so a second failure is logged before it
            // reaches next.
            ClipExitCallback exitNextCallback = new ClipExitCallback(nextCallback);
            Cancelable.Flow subFlow = new Cancelable.Flow();
            // target starts as the empty sub-flow and is replaced only when a clip actually
            // starts.
            Cancelable target = subFlow;

            MetaData metaData = AppUtils.getMetaData(inputPath);
            // When metadata is unavailable, no clip runs and the empty subFlow is composed. Next
            // then gets the failure directly.
            if (metaData.available()) {
                // Passed to ClipTask.clip as false on this path.
                boolean shouldUseSize = false;
                Size2D sizes;
                // With no requested size, the metadata dimensions are used and swapped for
                // 90-degree rotation. For example, a 1920x1080 file rotated 90 gives 1080x1920.
                if (size == null) {
                    if (app.media.MediaUtils.isRotated90(metaData.rotation)) {
                        sizes = new Size2D(metaData.height, metaData.width);
                    } else {
                        sizes = new Size2D(metaData.width, metaData.height);
                    }
                } else {
                    sizes = size;
                }

                // The current time in milliseconds serves as the slice id.
                String MediaSlice_id = String.valueOf(System.currentTimeMillis());
                MediaSlice slice = new MediaSlice(MediaSlice_id, metaData);
                // mode is copied into outputFps and maxWidth into outputBitrate.
                slice.outputFps = mode;
                slice.outputBitrate = maxWidth;
                CropInfo cropInfo = slice.cropInfo;

                // format 3 selects crop mode 2 and any other value selects crop mode 1. Both
                // branches reset the transform.
                if (format != 3) {
                    cropInfo.mode = 1;
                    cropInfo.transform.reset();
                } else {
                    cropInfo.mode = 2;
                    cropInfo.transform.reset();
                }

                slice.setOutputSize(sizes.getWidth(), sizes.getHeight());
                slice.setSurfaceSize(sizes.getWidth(), sizes.getHeight());
                // A positive minDuration is raised to at least 1500 and capped at the file
                // duration. For a 10000 file, minDuration 800 gives 1500 and 20000 gives 10000.
                // Zero or negative values pass through unchanged.
                cropInfo.duration = (int) (minDuration > 0 ? Math.min(Math.max(minDuration, 1500), metaData.duration) : minDuration);
                // Start is durationLimit, but no later than duration minus clip length, so the
                // clip ends inside the file. For example, duration 10000, clip 1500 and
                // durationLimit 9000 give start 8500.
                cropInfo.start = Math.min(metaData.duration - cropInfo.duration, durationLimit);
                ClipTask clipTask = new ClipTask(context, tag);
                clipTask.clip(outputPath, slice, shouldUseSize, exitNextCallback);
                target = subFlow.compose(clipTask);
            } else {
                nextCallback.reportState(state, progress, message);
            }

            // Runs on both metadata branches, so the outer flow gets either the clip's sub-flow or
            // the empty one.
            it.compose(target);
        } else {
            // Any state other than -1 is forwarded unchanged while not cancelled.
            nextCallback.reportState(state, progress, message);
        }

    }
}
