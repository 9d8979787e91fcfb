/*
 * Reports a failed composition for an export client: shows the failure toast on its fusion
 * fragment, then dismisses that fragment's progress dialog so it does not stay open.
 */
package app.fusion;

import com.selvinor.module.fusion.FragmentFusion;
import com.selvinor.module.fusion.R;

public final class CompositionFailedRunnable implements Runnable {
    public final FragmentFusion.ExportMakerClient holder;

    public CompositionFailedRunnable(FragmentFusion.ExportMakerClient holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        FragmentFusion.ExportMakerClient holder = this.holder;

        holder.fusion.showToast(holder.fusion.getString(R.string.camera_video_composition_failed));
        holder.fusion.getProgressDialog().dismiss();
    }
}
