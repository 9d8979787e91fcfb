/*
 * Follows the same crop-and-export path as the clip task, but through a VideoCropper kept in the
 * cropper field. No frame rate is passed, and the slice's playback speed is applied as a time
 * stretch. crop clamps a negative start to 0 instead of keeping the section's default start. A
 * missing file and any cropper failure are reported through makeException.
 */
package app.media.clip;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prilanor.android.data.Cancelable;

import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.VideoSection;
import selnelio.venus.vision.VideoCropper;

import app.file.util.FileUtils;
import app.media.maker.base.BaseMediaMaker;
import app.media.maker.base.MakerListener;
import app.media.slice.MediaSlice;
import app.media.slice.Transformation2;

import java.io.FileNotFoundException;

public final class CropTask extends BaseMediaMaker implements Cancelable {

    public VideoCropper cropper;

    public CropTask(@NonNull Context context, String dirs) {
        super(context, dirs);
    }

    /**
     * @param output media output path
     * @param mediaSlice clip params
     * @param isSquare if square
     */
    public void crop(@NonNull String output, @NonNull MediaSlice mediaSlice,
                     boolean isSquare, @NonNull MakerListener listener) {
        busy = true;
        this.listener = listener;

        if (FileUtils.pathExists(mediaSlice.filepath)) {
            if (!isSquare) {
                mediaSlice.outputSize = new Size2i(mediaSlice.outputSize.width, mediaSlice.outputSize.height);
            }
            VideoSection videoSection = new VideoSection(mediaSlice.filepath, 1);
            // A start of -5 becomes 0; 0 and positive values pass through unchanged.
            videoSection.start = Math.max(0, mediaSlice.cropInfo.start);
            videoSection.duration = mediaSlice.cropInfo.duration;
            Transformation2 transformation = mediaSlice.cropInfo.transform;
            videoSection.scale = transformation.scaleX;
            videoSection.offsetX = transformation.dx;
            videoSection.offsetY = transformation.dy;
            videoSection.scaleMode = mediaSlice.cropInfo.mode;
            // Stretch is the inverse of speed: speedFactor 2 gives 0.5 and 0.5 gives 2, while 0 is
            // mapped to 1 so no division by zero happens.
            videoSection.stretch = mediaSlice.speedFactor == 0 ? 1 : 1 / mediaSlice.speedFactor;

            try {
                cropper = VideoCropper.newInstance(this,
                        videoSection, mediaSlice.surfaceSize,
                        mediaSlice.outputSize, output);

                // Audio is kept only if the crop requests it and the source has an audio track.
                cropper.export(mediaSlice.cropInfo.includeAudio && mediaSlice.metaData.hasAudioTrack());

            } catch (Exception e) {
                makeException(new RuntimeException("裁剪出错,请稍后重试!"));
            }

        } else {
            makeException(new FileNotFoundException(mediaSlice.filepath));
        }
    }

    @Override public void cancel() {

    }
}
