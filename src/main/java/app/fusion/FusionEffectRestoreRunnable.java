/*
 * Ends a busy state on the fusion fragment by hiding its loading indicator and unlocking it. When
 * matte is set, it also restores the activated layer's effect in the cut switcher. That restore
 * needs an activated layer, a non-empty effect ID and source, and an effect the fragment can find
 * by that ID. It then toggles matte unless matteMode is already 2.
 */
package app.fusion;

import android.text.TextUtils;

import com.selvinor.module.fusion.EffectDetail;
import com.selvinor.module.fusion.FragmentFusion;

public final class FusionEffectRestoreRunnable implements Runnable  {


    public final VideoFusionBridge presenter;

    public final boolean matte;

    public FusionEffectRestoreRunnable(VideoFusionBridge videoFusionBridge, boolean matte) {
        this.presenter = videoFusionBridge;
        this.matte = matte;
    }

    @Override
    public final void run() {
        VideoFusionBridge videoFusionBridge = this.presenter;
        boolean matte = this.matte;

        FragmentFusion fragmentFusion = (FragmentFusion) videoFusionBridge.callback;
        boolean hasActivatedLayer = true;
        fragmentFusion.hideLoading();
        fragmentFusion.unlock();
        // Without matte, only the loading indicator and lock are cleared, and no effect state
        // changes.
        if (!matte) {
            return;
        }
        if (fragmentFusion.fusionController.fusion.getActivatedLayer() == null) {
            hasActivatedLayer = false;

        }
        if (hasActivatedLayer) {
            String activatedEffectId = fragmentFusion.fusionController.getActivatedEffectId();
            String activatedEffectSource = fragmentFusion.fusionController.getActivatedEffectSource();
            if (!TextUtils.isEmpty(activatedEffectId) && !TextUtils.isEmpty(activatedEffectSource)) {
                EffectDetail findEffectById = fragmentFusion.findEffectById(activatedEffectId);

                if (findEffectById != null) {
                    fragmentFusion.updateCutSwitcher(findEffectById);


                    // Any matteMode other than 2 triggers exactly one toggleMatte call, and a
                    // value of 2 leaves it alone.
                    if (fragmentFusion.matteMode != 2) {
                        fragmentFusion.toggleMatte();
                    }
                    return;
                }
                // If no effect matches the ID, the method returns without touching the switcher or
                // matte.
                return;
            }
        }
    }
}
