package app.fusion;

import com.selvinor.module.fusion.FragmentFusion;
import com.selvinor.module.fusion.R;

public final class FusionPlayIconRunnable implements Runnable {

    public final VideoFusionBridge presenter;

    public final boolean playing;

    public FusionPlayIconRunnable(VideoFusionBridge videoFusionBridge, boolean z) {
        this.presenter = videoFusionBridge;
        this.playing = z;
    }

    @Override
    public final void run() {
        VideoFusionBridge videoFusionBridge = this.presenter;
        boolean z = this.playing;

        VideoFusionBridge.FusionCallback fusionCallback = videoFusionBridge.callback;
        FragmentFusion fragmentFusion = (FragmentFusion) fusionCallback;
        // Shows the pause icon while playing and the play icon otherwise. The panel is hidden when
        // playing and never reopened here.
        fragmentFusion.civPlay.setImageResource(z ? R.mipmap.media_gray_pause : R.mipmap.media_gray_play);
        if (z) {
            fragmentFusion.setFusionPanelVisible(false);
        }
    }
}
