/*
 * Syncs the fusion fragment's effect UI with a layer's effect. It first reports the layer's
 * category and effect IDs as selected. It hides the fusion panel when the layer lacks a file path
 * or effect ID, or when the fragment has no effect with that ID. Otherwise it updates the cut
 * switcher with the effect found, and the effect lists are refreshed on every path.
 */
package app.fusion;

import android.text.TextUtils;

import com.selvinor.module.fusion.EffectDetail;
import com.selvinor.module.fusion.FragmentFusion;

import selnelio.venus.vision.VideoFusionLayer;

public final class FusionEffectApplyRunnable implements Runnable {

    public final VideoFusionBridge presenter;

    public final VideoFusionLayer layer;

    public FusionEffectApplyRunnable(VideoFusionBridge videoFusionBridge, VideoFusionLayer videoFusionLayer) {
        this.presenter = videoFusionBridge;
        this.layer = videoFusionLayer;
    }

    @Override
    public final void run() {
        VideoFusionBridge videoFusionBridge = this.presenter;
        VideoFusionLayer videoFusionLayer = this.layer;


        VideoFusionBridge.FusionCallback fusionCallback = videoFusionBridge.callback;
        String filepath = videoFusionLayer.filepath;
        String categoryId = videoFusionLayer.categoryId;
        String effectId = videoFusionLayer.effectId;
        // The bridge's callback must be a FragmentFusion, or this cast throws.
        FragmentFusion fragmentFusion = (FragmentFusion) fusionCallback;
        fragmentFusion.notifyEffectSelected(categoryId, effectId);
        // TextUtils.isEmpty treats null and an empty string alike, so a missing path and an empty
        // path take the same branch.
        if (TextUtils.isEmpty(filepath) || TextUtils.isEmpty(effectId)) {
            fragmentFusion.setFusionPanelVisible(false);
        } else {
            EffectDetail findEffectById = fragmentFusion.findEffectById(effectId);
            if (findEffectById == null) {
                fragmentFusion.setFusionPanelVisible(false);
            } else {
                fragmentFusion.updateCutSwitcher(findEffectById);
            }
        }
        fragmentFusion.effectAdapter.refreshEffectLists();
    }
}
