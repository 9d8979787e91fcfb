/*
 * Encodes Image frames with an X264Encoder and adds audio afterwards when the source has any.
 * start() builds the encoder from the settings and writes to a temporary path if there is audio,
 * or straight to the target otherwise. Each image goes to encodeFrame and each frame signal to
 * writePacket. On completion the encoder finishes, the audio is merged into the target, the client
 * is told, and the temporary file is deleted.
 */
package selnelio.venus.encoder;

import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.helper.Hand;
import selnelio.venus.vision.VideoAudioMerger;
import selnelio.venus.vision.X264Encoder;
import selnelio.venus.voice.AudioSource;

import java.io.File;

public final class VideoEncoderSoftware implements VideoEncoderI420 {
    private final IMakerClient client;
    private final VideoSettings settings;
    private final String filepath;
    private final String tempPath;

    private X264Encoder encoder;
    private double durationNs = 1;
    private AudioSource audioSource;
    private boolean hasAudioTrack = false;

    public VideoEncoderSoftware(@NonNull IMakerClient client,
                                @NonNull VideoSettings settings, @NonNull String filepath) {
        this.client = client;
        this.settings = settings;
        this.filepath = filepath;
        // The temporary path is derived from the target and used only when there is an audio
        // track.
        this.tempPath = Hand.createTempFile(filepath);
    }

    @Override
    public void setAudioSource(@Nullable AudioSource audioSource) {
        this.audioSource = audioSource;
        // Decided when the source is set, so the choice of output path in start() depends on
        // calling this first.
        this.hasAudioTrack = (audioSource != null) && audioSource.hasAudio();
    }

    @Override
    public void setVideoFrameRate(int value) {
        settings.frameRate = Math.max(value, 1);
    }

    @Override
    public void setVideoDefinition(float value) {
        settings.bitRate *= Math.max(value, 1);
    }

    @Override
    public void setVideoDuration(double value) {
        // Scaled by a million, so 5000 gives 5,000,000,000, with a floor of 1.
        this.durationNs = Math.max(value * 1E6, 1);
    }

    @Override
    public void setOrientationHint(int value) {
        settings.rotation = value;
    }

    @Override
    public void start() {
        encoder = new X264Encoder(client, settings.videoSize, settings.rotation
                , settings.frameRate, settings.bitRate, durationNs,true);
        client.makeStarted();

        if (hasAudioTrack) {
            encoder.start(tempPath, "medium", "film");
        }
        else {
            encoder.start(filepath, "medium", "film");
        }
    }

    @Override
    public void onImageAvailable(Image image) {
        // Only the first plane is passed, with its row stride and the image timestamp.
        Image.Plane plane = image.getPlanes()[0];
        long timestamp = image.getTimestamp();
        encoder.encodeFrame(plane.getBuffer(), image.getWidth(), image.getHeight(), plane.getRowStride(), timestamp);
    }

    @Override
    public void onFrameAvailable(int nbFrames) {
        encoder.writePacket();
    }

    @Override
    public void onFrameCompleted(boolean successful) {
        encoder.complete();

        if (successful) {
            onEncodeCompleted();
        }
        else {
            client.makeCanceled();
        }
    }

    @Override
    public void onFrameError(Exception error) {
        client.makeException(error);
    }

    /**
     * A merge failure is reported as canceled instead of completed, and the temporary file is
     * deleted in either case.
     */
    private void onEncodeCompleted() {
        try {
            if (hasAudioTrack) {
                VideoAudioMerger.fastMerge(tempPath, audioSource, filepath);
            }
            client.makeCompleted(filepath);
        }
        catch (Exception e) {
            e.printStackTrace();
            client.makeCanceled();
        }
        finally {
            new File(tempPath).delete();
        }
    }
}
