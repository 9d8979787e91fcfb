package face.verify.flow;

import com.webank.facelight.R;

import analytics.report.Analytics;
import face.common.timer.TimerBase;

public class ShakeHeadTimer extends TimerBase {

    public final FaceFragment page;

    public ShakeHeadTimer(FaceFragment page, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.page = page;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        page.playVoice(R.raw.wbcf_shake_head);
        Analytics.trackEvent(page.getActivity(), "facepage_action_tips",
                "shakeHead", null);
    }

    @Override
    public void onFinish() {

    }
}
