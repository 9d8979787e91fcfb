/*
 * Declares what the rendering side drives on a video encoder: start, per-frame begin, available,
 * completed and error signals, and the audio source, definition, duration and frame rate.
 */
package selnelio.venus.helper;

import androidx.annotation.Nullable;

import selnelio.venus.voice.AudioSource;

public interface VideoEncoder {

    void start();

    void frameDrawBegin();

    void frameCompleted(boolean deleteOnExit);

    void frameError(Exception e);

    void setAudioSource(@Nullable AudioSource source);

    void setVideoDefinition(float definition);

    void setVideoDuration(double duration);

    void setVideoFrameRate(int frameRate);

    void frameAvailable();
}
