/*
 * Marks the fusion engine ready and caps the seek bar maximum at the smaller of the import limit
 * and the media's video duration. It then processes the first layer. Example: a limit of 90000
 * with a duration of 60000 gives a maximum of 60000.
 */
package app.fusion;

import com.selvinor.module.fusion.FragmentFusion;

public final class FusionSeekMaxRunnable implements Runnable {

    public final VideoFusionBridge presenter;

    public FusionSeekMaxRunnable(VideoFusionBridge videoFusionBridge) {
        this.presenter = videoFusionBridge;
    }

    @Override
    public final void run() {
        FragmentFusion fragmentFusion = (FragmentFusion) this.presenter.callback;
        fragmentFusion.isEngineReady = true;

        fragmentFusion.progressSeekBar.setMax(Math.min(fragmentFusion.maxImportTime, fragmentFusion.fusionController.fusion.getMediaInfo().videoDuration));
        fragmentFusion.tryProcessFirstLayer();
    }
}
