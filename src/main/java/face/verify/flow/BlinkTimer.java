/*
 * Countdown timer for the blink action. On every tick it replays the blink voice prompt and
 * records a "blink" action-tip analytics event, and its finish does nothing.
 */
package face.verify.flow;

import com.webank.facelight.R;

import analytics.report.Analytics;
import face.common.timer.TimerBase;

public class BlinkTimer extends TimerBase {

    public final FaceFragment page;

    public BlinkTimer(FaceFragment page, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.page = page;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        page.playVoice(R.raw.wbcf_blinking);
        Analytics.trackEvent(page.getActivity(), "facepage_action_tips",
                "blink", null);
    }

    @Override
    public void onFinish() {

    }
}
