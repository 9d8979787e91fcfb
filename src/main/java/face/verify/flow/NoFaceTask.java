/*
 * Runs when no face is found during the live check. It reports an intermediate detection event,
 * clears pending actions on the page and moves the state machine to state 2.
 */
package face.verify.flow;

import android.view.View;

import com.webank.facelight.R;
import com.webank.facelight.ui.widget.PreviewMask;

import analytics.report.Analytics;
import app.log2.Logger;

public class NoFaceTask implements Runnable {

    public final FaceDetectCallbackAdapter source;

    public NoFaceTask(FaceDetectCallbackAdapter source) {
        this.source = source;
    }

    @Override
    public void run() {
        Logger.info(FaceFragment.TAG, "onDetectNoFaceInFaceLive");
        Analytics.trackEvent(source.page.getActivity(), "facepage_detect_intermediate", null, null);
        FaceFragment.clearActions(source.page);
        // Live type "3" also resets and hides the preview mask and sets tip state 0.
        if (source.page.liveTypes.contains("3")) {
            PreviewMask previewMask = source.page.previewMask;
            previewMask.state = PreviewMask.STATE_IDLE;
            previewMask.invalidate();
            source.page.previewMask.setVisibility(View.GONE);
            source.page.updateTipState(0);
            // In the black colour mode, a visible long tip is restyled with its own background and
            // the black guide text colour.
            if (source.page.config.colorMode.equals("black") &&
                    source.page.longTipLayout.getVisibility() == View.VISIBLE) {
                source.page.longTipLayout.setBackgroundResource(R.drawable.wbcf_customer_long_tip_bg);
                source.page.longTipText.setTextColor(source.page.colorOf(R.color.wbcf_guide_text_black));
            }
        }
        source.page.stateMachine.switchState(2);
    }
}
