/*
 * Moves the fusion seek bar to a fractional progress value, scaled by the bar's current maximum.
 */
package app.fusion;

import com.selvinor.module.fusion.FragmentFusion;

public final class FusionSeekProgressRunnable implements Runnable {

    public final VideoFusionBridge presenter;

    public final double progress;

    public FusionSeekProgressRunnable(VideoFusionBridge videoFusionBridge, double d) {
        this.presenter = videoFusionBridge;
        this.progress = d;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoFusionBridge videoFusionBridge = this.presenter;
        double d = this.progress;

        VideoFusionBridge.FusionCallback fusionCallback = videoFusionBridge.callback;
        // Progress is clamped to 0..1 first. Example: with max 60000, 0.25 gives 15000, 1.3 gives
        // 60000 and -0.2 gives 0.
        float min = Math.min(1.0f, Math.max(0.0f, (float) d));

        FragmentFusion fragmentFusion = (FragmentFusion) fusionCallback;
        // The int cast truncates, so 0.3337 of a 100 maximum becomes 33.
        fragmentFusion.progressSeekBar.setProgress((int) (min * fragmentFusion.progressSeekBar.getMax()));
    }
}
