/*
 * Updates the fusion fragment's play button to match playback, showing the pause icon while
 * playing and the play icon otherwise. When playback starts the fusion panel is also hidden. When
 * it stops, the panel keeps its current visibility.
 */
package app.fusion;

import com.selvinor.module.fusion.FragmentFusion;
import com.selvinor.module.fusion.R;

public final class FusionPlayIconRunnable implements Runnable {

    public final VideoFusionBridge presenter;

    public final boolean playing;

    public FusionPlayIconRunnable(VideoFusionBridge videoFusionBridge, boolean playing) {
        this.presenter = videoFusionBridge;
        this.playing = playing;
    }

    @Override
    public final void run() {
        VideoFusionBridge videoFusionBridge = this.presenter;
        boolean playing = this.playing;

        VideoFusionBridge.FusionCallback fusionCallback = videoFusionBridge.callback;
        FragmentFusion fragmentFusion = (FragmentFusion) fusionCallback;
        fragmentFusion.civPlay.setImageResource(playing ? R.mipmap.media_gray_pause : R.mipmap.media_gray_play);
        if (playing) {
            fragmentFusion.setFusionPanelVisible(false);
        }
    }
}
