/*
 * Listener for the exit confirmation dialog. Confirming ends verification as a user cancellation,
 * while cancelling only closes the dialog and keeps the session going. The error message given at
 * construction serves as the analytics event name and as the reason passed to finishWithError.
 */
package face.verify.flow;

import android.app.Activity;

import com.webank.facelight.ui.widget.PreviewMask;

import analytics.report.Analytics;
import face.verify.dialog.ConfirmDialog;

public class ConfirmDialogAdapter implements ConfirmDialog.ConfirmDialogListener {

    public final FaceFragment page;
    public final String errorMessage;

    public ConfirmDialogAdapter(FaceFragment page, String errorMessage) {
        this.page = page;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onConfirm() {
        // For live type "3", the preview mask is reset to idle and redrawn before the page
        // finishes.
        if (page.liveTypes.contains("3")) {
            PreviewMask previewMask = page.previewMask;
            previewMask.state = PreviewMask.STATE_IDLE;
            previewMask.invalidate();
        }

        String eventCode;
        // 页面代码视频页：facepage, 视频上传页：uploadpage
        if (page.stateMachine.currentState == 5) {
            eventCode = "uploadpage_exit_self";
        } else {
            eventCode = "facepage_exit_self";
        }
        Activity activity = page.getActivity();
        String eventName = this.errorMessage;
        Analytics.trackEvent(activity, eventCode, eventName, null);
        page.finishWithError("WBFaceErrorDomainNativeProcess", "41000", "用户取消", this.errorMessage);
    }

    @Override
    public void onCancel() {
        // Cancelling only reports the event and dismisses the dialog if one is held, so the flow
        // state is left untouched.
        Analytics.trackEvent(page.getActivity(), "facepage_exit_comfirm_cancel", null, null);
        if (page.exitDialog != null) {
            page.exitDialog.dismiss();
        }
    }
}
