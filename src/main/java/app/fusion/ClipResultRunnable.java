/*
 * Applies a clip result map to the fusion fragment: it marks the clip as returned and saves the
 * mute flag, then either reloads the video layer from the clipped file or reapplies mute and
 * toggles playback.
 */
package app.fusion;

import com.selvinor.module.fusion.FragmentFusion;

import app.file.util.FileUtils;

import java.util.HashMap;

public final class ClipResultRunnable implements Runnable {
    public final FragmentFusion fusion;
    public final HashMap params;
    public final int currentStart;

    public ClipResultRunnable(FragmentFusion fusion, HashMap params, int currentStart) {
        this.fusion = fusion;
        this.params = params;
        this.currentStart = currentStart;
    }

    @Override
    public final void run() {
        FragmentFusion fusion = this.fusion;
        HashMap params = this.params;
        int currentStart = this.currentStart;
        fusion.clipReturned = true;
        fusion.sourceMute = (Boolean) params.get("KEY_SOURCE_MUTE");
        int clipStart = (Integer) params.get("KEY_CLIP_START");
        String path = (String) params.get("KEY_CLIP_DONE_PATH");
        // Reloading needs an existing clipped file and a changed start; e.g. currentStart 0 with
        // KEY_CLIP_START 1500 reloads, while equal starts keep the current layer.
        if (path != null && FileUtils.isFileExists(path) && currentStart != clipStart) {
            fusion.setPlaying(false);
            fusion.fusionBridge.fusion.updateVideoLayer(path, clipStart, false, true);
        } else {
            VideoFusionBridge bridge = fusion.fusionBridge;
            boolean mute = fusion.sourceMute;
            bridge.fusion.setCurrentLayerMute(mute);
            fusion.fusionBridge.togglePlay();
        }
    }
}
