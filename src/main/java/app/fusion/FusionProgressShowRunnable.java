/*
 * Sets the fusion fragment's progress dialog message to the video-composing string and shows the
 * dialog. FusionFailToastRunnable dismisses the same dialog when composition fails.
 */
package app.fusion;

import com.selvinor.module.fusion.FragmentFusion;
import com.selvinor.module.fusion.R;

public final class FusionProgressShowRunnable implements Runnable {

    public final FragmentFusion.ExportMakerClient fragment;

    public FusionProgressShowRunnable(FragmentFusion.ExportMakerClient exportMakerClient) {
        this.fragment = exportMakerClient;
    }

    @Override
    public final void run() {
        FragmentFusion.ExportMakerClient exportMakerClient = this.fragment;

        // The message is set before show, so the dialog opens with the composing text.
        exportMakerClient.fusion.getProgressDialog().setMessage(exportMakerClient.fusion.getAppString(R.string.tpl_common_video_composing));
        exportMakerClient.fusion.getProgressDialog().show();
    }
}
