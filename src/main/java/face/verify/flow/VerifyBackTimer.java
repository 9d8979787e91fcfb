/*
 * Countdown timer that reveals the owner's verifyBackView when it finishes. Ticks are ignored, so
 * its only effect is showing that view once the time given to the constructor has passed.
 */
package face.verify.flow;

import android.view.View;

import app.log2.Logger;
import face.timer.TimerBase;

public class VerifyBackTimer
  extends TimerBase
{
  public final FaceFragment owner;
  
  public VerifyBackTimer(FaceFragment faceFragment, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    owner = faceFragment;
  }
  
  @Override
  public void onFinish()
  {
    Logger.info(FaceFragment.TAG, "verify back show!");
    owner.verifyBackView.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void onTick(long millisUntilFinished) {}
}
