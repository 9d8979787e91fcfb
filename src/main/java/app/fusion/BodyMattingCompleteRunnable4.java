/*
 * When run, reports the matting view's current cut mode to the body matting progress callback.
 */
package app.fusion;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.fusion.BodyMatting;

public final class BodyMattingCompleteRunnable4 implements Runnable {

    public final BodyMatting bodyMatting;

    public BodyMattingCompleteRunnable4(BodyMatting bodyMatting2) {
        this.bodyMatting = bodyMatting2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BodyMatting bodyMatting2 = this.bodyMatting;
        ValueCallback<Integer> valueCallback = bodyMatting2.progressCallback;

        VideoFusionBridge videoFusionBridge = bodyMatting2.mattingView;
        // The cut mode is read when the runnable runs, not when it was created, so the callback
        // gets the latest value.
        valueCallback.onComplete(videoFusionBridge.getCutMode());
    }
}
