/*
 * Countdown timer whose ticks do nothing. When it finishes, it posts CheckEncodeFinishTask(page,
 * true) to the main thread, the same check that EncodeFramesTask posts with false once every frame
 * has been handed to the encoder.
 */
package face.verify.flow;

import face.common.timer.TimerBase;

import app.handler.MainHandler;
import app.log2.Logger;

public class UploadTimer extends TimerBase {
    public final FaceFragment page;

    public UploadTimer(FaceFragment page, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.page = page;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        Logger.info(FaceFragment.TAG, "upload cdt onFinish!");
        Logger.info(FaceFragment.TAG, "checkEncodeFinished");
        MainHandler.post(new CheckEncodeFinishTask(page, true));
    }
}
