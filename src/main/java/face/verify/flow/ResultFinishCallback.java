/*
 * Final step of a delayed result. It sets sdk.P and reports the returned result when an activity
 * exists. It then passes the stored FaceVerifyResult to the callback in sdk.a_4 and finishes the
 * activity if it is still attached.
 */
package face.verify.flow;

import app.analytics.simple.service.Analytics;
import app.face.core.ui.action.UiActions;
import app.identify.wbcf.WbcfResultCallback;

public class ResultFinishCallback implements UiActions.ActionCallback {
    private final DelayedResultRunnable runnable;
    public ResultFinishCallback(final DelayedResultRunnable runnable1) {
        this.runnable = runnable1;
    }

    @Override
    public void onReady() {
        final FaceFragment fragment = this.runnable.fragment;
        fragment.sdk.P = true;
        // With no callback set, nothing is reported or delivered, but the activity is still
        // finished below.
        if (fragment.sdk.a_4 != null) {
            if (this.runnable.fragment.getActivity() != null) {
                Analytics.report(this.runnable.fragment.getActivity(), "facepage_returnresult", "0", null);
            }
            ((WbcfResultCallback) this.runnable.fragment.sdk.a_4).onResult(this.runnable.result);
        }
        if (this.runnable.fragment.getActivity() != null) {
            this.runnable.fragment.getActivity().finish();
        }
    }
}
