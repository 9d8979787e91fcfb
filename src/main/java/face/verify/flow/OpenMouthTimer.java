package face.verify.flow;

import com.webank.facelight.R;

import analytics.report.Analytics;
import face.common.timer.TimerBase;

/**
 * Repeats the open-mouth voice prompt on every tick.
 */
public class OpenMouthTimer extends TimerBase {
    public final FaceFragment page;

    public OpenMouthTimer(FaceFragment page, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.page = page;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Each tick plays the prompt again and logs another tip event.
        page.playVoice(R.raw.wbcf_open_mouth);
        Analytics.trackEvent(page.getActivity(), "facepage_action_tips",
                "openMouth", null);
    }

    @Override
    public void onFinish() {

    }
}
