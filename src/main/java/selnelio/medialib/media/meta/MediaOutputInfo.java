/*
 * Holds fixed output settings: frame rate, maximum duration in milliseconds, audio and
 * face-detection switches. The shorter constructors delegate to the full one.
 */
package selnelio.medialib.media.meta;

import java.io.Serializable;

public class MediaOutputInfo implements Serializable {
    public final int fps;
    public final int maxDurationInMs;
    public final boolean audio;
    public final boolean face;

    /**
     * Defaults: 30 fps, maxDurationInMs 15000 (15 s), audio on, face detection off.
     */
    public MediaOutputInfo() {
        this(30, 15 * 1000, true, false);
    }

    /**
     * Same defaults as the no-argument constructor, but the caller chooses face detection.
     */
    public MediaOutputInfo(boolean face) {
        this(30, 15 * 1000, true, face);
    }

    public MediaOutputInfo(int fps, int maxDurationInMs, boolean audio, boolean face) {
        this.fps = fps;
        this.maxDurationInMs = maxDurationInMs;
        this.audio = audio;
        this.face = face;
    }
}
