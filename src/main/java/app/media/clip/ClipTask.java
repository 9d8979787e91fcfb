/*
 * Turns one MediaSlice into a clipped video file. clip copies the slice's crop settings (start,
 * duration, scale, offsets, scale mode) into a VideoSection. It then hands that section to a
 * VideoSampler with the slice's surface size, output size and frame rate, and starts the export. A
 * missing input file and any sampler failure are both reported through makeException.
 * clipToDirectory only builds a timestamped path and delegates to clip, and cancel only raises the
 * cancelled flag.
 */
package app.media.clip;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.logcat.core.LoggerLevel;

import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.VideoSection;
import selnelio.venus.vision.VideoSampler;

import app.file.util.FileUtils;
import app.log2.Logger;
import app.media.maker.base.BaseMediaMaker;
import app.media.maker.base.MakerListener;
import app.media.slice.MediaSlice;
import app.media.slice.Transformation2;

import java.io.File;
import java.io.FileNotFoundException;

public final class ClipTask extends BaseMediaMaker implements Cancelable {
    /** When set, a matte result is handed back as it is, without merging it with the original. */
    public boolean skipMerge;
    public final Logger logger = Logger.ofClass(this);

    public ClipTask(@NonNull Context context, String dirs) {
        super(context, dirs);
    }

    public String outputPath;

    /**
     * @param output media output path
     * @param mediaSlice clip params
     * @param isSquare if square
     */
    public ClipTask clip(@NonNull String output, @NonNull MediaSlice mediaSlice,
                         boolean isSquare, @NonNull MakerListener listener) {
        logger.log(LoggerLevel.ERROR, "prepare to clip output = " + output + "\n mediaSlice = \n" + mediaSlice);
        // busy and the listener are set before the input check, so the file-not-found path also
        // reports through this listener.
        busy = true;
        this.listener = listener;
        this.outputPath = output;

        if (FileUtils.pathExists(mediaSlice.filepath)) {
            if (!isSquare) {
                mediaSlice.outputSize = new Size2i(mediaSlice.outputSize.width, mediaSlice.outputSize.height);
            }
            VideoSection videoSection = new VideoSection(mediaSlice.filepath, 1);
            // Only a positive start overrides the section's own start; 0 or a negative value such
            // as -5 keeps whatever start VideoSection chose.
            videoSection.start = mediaSlice.cropInfo.start > 0 ? mediaSlice.cropInfo.start : (int)videoSection.start;
            videoSection.duration = mediaSlice.cropInfo.duration;
            Transformation2 transformation = mediaSlice.cropInfo.transform;
            // Only the horizontal scale is passed on; scaleY and degree of the transformation are
            // not read here.
            videoSection.scale = transformation.scaleX;
            videoSection.offsetX = transformation.dx;
            videoSection.offsetY = transformation.dy;
            videoSection.scaleMode = mediaSlice.cropInfo.mode;

            try {
                VideoSampler videoSampler = VideoSampler.newInstance(this,
                        videoSection, mediaSlice.surfaceSize,
                        mediaSlice.outputSize, outputPath, mediaSlice.outputFps);

                // Audio is exported only when the crop asks for it and the source metadata reports
                // an audio track.
                videoSampler.export(mediaSlice.cropInfo.includeAudio && mediaSlice.metaData.hasAudioTrack());

            } catch (Exception e) {
                logger.log(LoggerLevel.ERROR, "clip error = " + e.toString());
                // The caught exception is only logged; the listener receives a new exception with
                // a fixed message instead.
                makeException(new RuntimeException("裁剪出错,请稍后重试!"));
            }

        } else {
            makeException(new FileNotFoundException(mediaSlice.filepath));
        }

        return this;
    }

    public ClipTask clipToDirectory(@NonNull String outputDir, @NonNull MediaSlice mediaSlice, boolean isSquare, @NonNull MakerListener listener) {
        // The file is named after the current time in milliseconds plus .mp4, so two calls with
        // the same directory in the same millisecond produce the same path.
        String output = outputDir + File.separator + System.currentTimeMillis() + ".mp4";

        clip(output, mediaSlice, isSquare, listener);

        return this;
    }

    /** Set by cancel(); the effect pipeline reports a cancelled clip as failed. */
    public volatile boolean cancelled;

    @Override public void cancel() {
        cancelled = true;
    }
}
