/*
 * When tracking reports a delayed calculation, this moves the FaceFragment to step 3. For the
 * "white" value in sdk.g, it also switches the tip text to the black text colour.
 */
package face.verify.flow;

import app.log2.Logger;
import app.face.base.thread.MainThread;
import app.face.core.track.TrackController.DelayCalcListener;
import com.webank.facelight.R;

public class DelayCalcCallback implements DelayCalcListener {
    private final FaceFragment fragment;

    public DelayCalcCallback(final FaceFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void onCalcDelayed() {
        Logger.info(FaceFragment.TAG, "onDelayCalc");

        this.fragment.setStep(3);

        if (fragment.sdk.g.equals("white")) {
            // The colour change is posted to the main-thread handler so the view is touched on the
            // UI thread, whatever thread calls back.
            MainThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.tipText.setTextColor(fragment.getColorRes(R.color.wbcf_black_text));
                }
            });
        }
    }
}
