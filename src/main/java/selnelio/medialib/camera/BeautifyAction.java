/*
 * Handles a beautify click unless the last recorded piece is finished. It logs the tap, clears the
 * pending runnable and the tool UI, then stores the camera switch button's frame on the beautify
 * dialog and shows it. Success, cancel and error each go to a callback.
 */
package selnelio.medialib.camera;

import android.graphics.Rect;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvinor.SelneLio.track.ShootButtonType;

import selnelio.medialib.R;
import selnelio.medialib.camera.record.FURecorderButton;

import app.camera.track.Analytics;

import com.prilanor.android.utils.DensityUtils;

/**
 * Shows the beautify dialog anchored to the camera switch button.
 */
public class BeautifyAction extends binding.runtime.ClickAction {
    public final BeautifyClickListener listener;

    public BeautifyAction(BeautifyClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        CameraPager pager = listener.pager;
        // Returns before tracking, so a blocked click leaves no analytics event.
        if (((FURecorderButton) pager.requireView().findViewById(R.id.recordButton)).isLastPieceFinished())
            return null;
        Analytics.INSTANCE.track(ShootButtonType.BEAUTIFY);

        if (pager.pendingRunnable != null) {
            pager.removeAction(pager.pendingRunnable);
        }
        pager.setToolsVisible(false);
        pager.hideOverlays();
        pager.animateOutView((LinearLayout) pager.requireView().findViewById(R.id.llBottomTools));

        TextView cameraFlip = (TextView) pager.requireView().findViewById(R.id.tvSwitchCamera);
        // The frame comes from the camera switch button, not from the beautify button.
        Rect frame = DensityUtils.getViewRect(cameraFlip);
        pager.getBeautifyDialog().setTag("viewFrame", frame);
        // A cancel runs a fresh BeautifyReadyCallback with null, so cancelling shares the success
        // path's completion handling.
        pager.<String>showDialog(pager.getBeautifyDialog())
                .then(new BeautifyReadyCallback(pager))
                .cancel(() -> new BeautifyReadyCallback(pager).onComplete(null))
                .exception(new BeautifyErrorCallback(pager));
        return null;
    }
}
