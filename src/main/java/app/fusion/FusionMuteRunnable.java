/*
 * Applies the mute setting once per matte initialisation. If isMatteInit is set, it clears the
 * flag, mutes the current layer when matte is running and unmutes it otherwise, then toggles
 * playback.
 */
package app.fusion;

import com.selvinor.module.fusion.FragmentFusion;

public final class FusionMuteRunnable implements Runnable {

    public final VideoFusionBridge presenter;

    public FusionMuteRunnable(VideoFusionBridge videoFusionBridge) {
        this.presenter = videoFusionBridge;
    }

    @Override
    public final void run() {
        FragmentFusion fragmentFusion = (FragmentFusion) this.presenter.callback;
        boolean mute = true;
        // Clearing the flag first makes later runs do nothing until isMatteInit is set again.
        if (fragmentFusion.isMatteInit) {
            fragmentFusion.isMatteInit = false;
            VideoFusionBridge videoFusionBridge = fragmentFusion.fusionController;
            if (!fragmentFusion.isMatteRunning) {
                mute = false;
            }

            videoFusionBridge.fusion.setCurrentLayerMute(mute);
            fragmentFusion.fusionController.togglePlay();
        }
    }
}
