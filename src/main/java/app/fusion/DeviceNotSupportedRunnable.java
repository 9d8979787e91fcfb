/*
 * Handles an engine that cannot create its viewer: the fusion fragment's loading state is hidden
 * and a titled alert with one OK button is shown.
 */
package app.fusion;

import com.prilanor.android.module.widget.CommonAlertDialog;
import com.selvinor.module.fusion.FragmentFusion;
import com.selvinor.module.fusion.R;

public final class DeviceNotSupportedRunnable implements Runnable {
    public final VideoFusionBridge controller;
    public final Exception error;

    public DeviceNotSupportedRunnable(VideoFusionBridge controller, Exception error) {
        this.controller = controller;
        this.error = error;
    }

    @Override
    public final void run() {
        VideoFusionBridge controller = this.controller;
        ((FragmentFusion) controller.callback).hideLoading();

        // controller.callback must be a FragmentFusion; both casts fail otherwise.
        FragmentFusion fusion = ((FragmentFusion) controller.callback);

        CommonAlertDialog dialog = CommonAlertDialog.createTitleMessage(
                fusion,
                fusion.getString(R.string.media_fusion_device_no_support),
                fusion.getString(R.string.ok));
        // Set before show, so the OK press reaches ExitConfirmListener with the fragment from the
        // first display.
        dialog.listener = new ExitConfirmListener(fusion);
        dialog.show();
    }
}
