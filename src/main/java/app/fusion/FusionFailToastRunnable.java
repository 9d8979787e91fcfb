/*
 * Shows the composition-failed toast on the fusion fragment held by the export client, then
 * dismisses its progress dialog.
 */
package app.fusion;

import com.selvinor.module.fusion.FragmentFusion;
import com.selvinor.module.fusion.R;

public final class FusionFailToastRunnable implements Runnable  {

    public final FragmentFusion.ExportMakerClient fragment;

    public FusionFailToastRunnable(FragmentFusion.ExportMakerClient exportMakerClient) {
        this.fragment = exportMakerClient;
    }

    @Override
    public final void run() {
        FragmentFusion.ExportMakerClient exportMakerClient = this.fragment;

        exportMakerClient.fusion.showToast(exportMakerClient.fusion.getString(R.string.camera_video_composition_failed));
        // This closes the same progress dialog that FusionProgressShowRunnable shows during
        // composing.
        exportMakerClient.fusion.getProgressDialog().dismiss();
    }
}
