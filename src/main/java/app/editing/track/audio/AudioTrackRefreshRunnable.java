/*
 * Requests a redraw of the audio track container, then hides the coordinator's loading indicator,
 * so loading is cleared right after the redraw is queued.
 */
package app.editing.track.audio;

import com.selvinor.module.editing.widget.track.audiotrack.AudioTrackContainer;

public final class AudioTrackRefreshRunnable implements Runnable {

    public final AudioTrackContainer container;

    public AudioTrackRefreshRunnable(AudioTrackContainer container2) {
        this.container = container2;
    }

    @Override
    public final void run() {
        AudioTrackContainer container2 = this.container;

        container2.invalidate();
        container2.coordinator.hideLoading();
    }
}
