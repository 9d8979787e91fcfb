/*
 * Contract shared by the software and hardware encoders: setters adjust frame rate, bitrate
 * factor, duration and rotation before start(), and on-callbacks feed in images, frame signals,
 * completion and errors.
 */
package selnelio.venus.encoder;

import android.media.Image;

import selnelio.venus.voice.AudioSource;

public interface VideoEncoderI420 {

    void setAudioSource(AudioSource audioSource);

    void setVideoFrameRate(int frameRate);
    void setVideoDefinition(float definition);
    void setVideoDuration(double videoDuration);
    void setOrientationHint(int diff);

    void onFrameAvailable(int nbFrames);
    void onFrameCompleted(boolean successful);
    void onFrameError(Exception error);
    void onImageAvailable(Image image);

    void start();
}
