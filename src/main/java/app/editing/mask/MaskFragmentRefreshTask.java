/*
 * Re-applies the fragment's mask selection to its MaterialViewModel. Materials are cleared first.
 * If a mask is selected, it is then wrapped with its image URL and selected, and the result's
 * action is invoked with the result.
 */
package app.editing.mask;

import com.prilanor.android.module.api.material.MaterialViewModel;
import com.prilanor.android.module.api.material.entity.Mask;
import com.selvinor.module.editing.design.mask.MaskFragment;

public final class MaskFragmentRefreshTask implements Runnable {
    public final MaskFragment fragment;

    public MaskFragmentRefreshTask(MaskFragment maskFragment) {
        this.fragment = maskFragment;
    }

    @Override
    public final void run() {
        MaskFragment maskFragment = this.fragment;
        int defaultIndex = MaskFragment.DEFAULT_INDEX;
        // The flag passed to clearMaterials is true only when no mask is selected, which is the
        // case where no reselection follows.
        maskFragment.getMaterialViewModel().clearMaterials(maskFragment.selectedMask == null);
        if (maskFragment.selectedMask != null) {
            MaterialViewModel.SelectResult result = maskFragment.getMaterialViewModel().selectMaterials(
                    new Mask(maskFragment.selectedMask, maskFragment.selectedMask.imageUrl));
            result.getAction().invoke(result);
        }
    }
}
