/*
 * Carries a finished FaceVerifyResult. When run, it asks the preview layout's UiActions to call
 * ResultFinishCallback after a delay of 50; that callback delivers the result and closes the
 * activity.
 */
package face.verify.flow;

import app.face.core.api.data.FaceVerifyResult;
import app.face.core.ui.action.UiActions;

public class DelayedResultRunnable implements Runnable {

    public final FaceFragment fragment;
    public final FaceVerifyResult result;

    public DelayedResultRunnable(final FaceFragment fragment1, final FaceVerifyResult result1) {
        this.fragment = fragment1;
        this.result = result1;
    }

    @Override
    public void run() {
        final UiActions uiActions=this.fragment.previewLayout.h_3;
        uiActions.schedule(50, new ResultFinishCallback(this));
    }
}
