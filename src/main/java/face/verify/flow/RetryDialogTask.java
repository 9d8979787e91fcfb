/*
 * Shows a two-button retry dialog on the face page, creating it once and reusing page.retryDialog
 * on later runs. Retrying dismisses the dialog, sets page.isRetry and switches the state machine
 * to state 1. Quitting reports an analytics event and ends the page through finishWithError with
 * this task's strings.
 */
package face.verify.flow;

import com.webank.facelight.R;

import analytics.report.Analytics;
import face.verify.dialog.ConfirmDialog;

public class RetryDialogTask implements Runnable {

    public final FaceFragment page;
    public final String title;
    public final String message;
    public final String retryText;
    public final String quitText;
    public final String errorCode;

    public RetryDialogTask(FaceFragment page, String title, String message, String retryText, String quitText, String errorCode) {
        this.page = page;
        this.title = title;
        this.message = message;
        this.retryText = retryText;
        this.quitText = quitText;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // Title and message are applied only when the dialog is first built, so a later task with
        // different text reuses the existing dialog unchanged.
        if (page.retryDialog == null) {
            if (page.getActivity() == null) {
                return;
            }
            // An open exit dialog is dismissed and cleared so it does not remain open beneath the
            // retry dialog.
            if (page.exitDialog != null) {
                page.exitDialog.dismiss();
                page.exitDialog = null;
            }
            ConfirmDialog dialog = new ConfirmDialog(page.getActivity());
            dialog.title = title;
            dialog.message = message;
            // Button labels come from string resources. retryText and quitText are never
            // displayed; they are passed to finishWithError when the user quits.
            dialog.confirmText = page.stringOf(R.string.wbcf_try_again);
            dialog.cancelText = page.stringOf(R.string.wbcf_no_try);
            page.retryDialog = dialog;
            page.retryDialog.getWindow().setBackgroundDrawableResource(R.color.wbcf_translucent_background);


            page.retryDialog.listener = new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    if (page.retryDialog != null) {
                        page.retryDialog.dismiss();
                    }
                    Analytics.trackEvent(page.getActivity(), "facepage_get_flash_res_retry", null, null);
                    page.isRetry = true;
                    page.stateMachine.switchState(1);
                }

                @Override
                public void onCancel() {
                    Analytics.trackEvent(page.getActivity(), "facepage_get_flash_res_quit", null, null);
                    page.finishWithError(retryText, quitText, message, errorCode);
                }
            };
        }
        // Nothing is shown once the activity is gone or finishing, which avoids attaching a dialog
        // to a window that is being torn down.
        if (page.getActivity() == null  || page.getActivity().isFinishing()) {
            return;
        }
        page.retryDialog.show();
    }
}
