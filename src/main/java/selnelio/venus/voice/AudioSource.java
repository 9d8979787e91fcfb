/*
 * Audio producers that add a muxer track, fill it, then release.
 */
package selnelio.venus.voice;

import android.media.MediaMuxer;

public interface AudioSource {

    void attach(MediaMuxer muxer);

    void detach();

    boolean hasAudio();

    void writeSample(MediaMuxer muxer);

}
