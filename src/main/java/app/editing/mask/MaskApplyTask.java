/*
 * Wraps the fragment's selected mask and its image URL in a Mask, then selects it through the
 * fragment's MaterialViewModel. Finally it invokes the action carried by the returned result,
 * passing that result.
 */
package app.editing.mask;

import com.prilanor.android.module.api.material.MaterialViewModel;
import com.prilanor.android.module.api.material.entity.Mask;
import com.selvinor.module.editing.design.mask.MaskFragment;

public final class MaskApplyTask implements Runnable {
    public final MaskFragment fragment;

    public MaskApplyTask(MaskFragment maskFragment) {
        this.fragment = maskFragment;
    }

    @Override
    public final void run() {
        MaskFragment maskFragment = this.fragment;
        int defaultIndex = MaskFragment.DEFAULT_INDEX;
        // selectedMask is read when the task runs, not when it was created.
        Mask mask = new Mask(maskFragment.selectedMask, maskFragment.selectedMask.imageUrl);
        MaterialViewModel.SelectResult result = maskFragment.getMaterialViewModel().selectMaterials(mask);
        result.getAction().invoke(result);
    }
}
