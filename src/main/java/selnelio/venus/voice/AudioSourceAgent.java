/*
 * Forwards each AudioSource call to at most one bound source, doing nothing while none is bound.
 */
package selnelio.venus.voice;

import android.media.MediaMuxer;

public final class AudioSourceAgent implements AudioSource {
    private AudioSource source = null;

    @Override public void attach(MediaMuxer muxer) {
        if (source != null) {
            source.attach(muxer);
        }
    }

    @Override public void detach() {
        if (source != null) {
            source.detach();
        }
    }

    @Override public boolean hasAudio() {
        return source != null
                && source.hasAudio();
    }

    @Override public void writeSample(MediaMuxer muxer) {
        if (source != null) {
            source.writeSample(muxer);
        }
    }

    public void bind(AudioSource source) {
        // A null source leaves any current binding in place; a source without audio is detached at
        // once instead of kept.
        if (source != null) {
            if (source.hasAudio()) {
                this.source = source;
            } else {
                source.detach();
            }
        }
    }

    public void unbind() {
        // Drops the reference without detaching the source.
        this.source = null;
    }

}
