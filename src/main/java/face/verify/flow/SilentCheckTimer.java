/*
 * Countdown timer whose only effect comes at the end: when it finishes, it logs the end of the
 * silent check and calls the owner's verifyStatus.b(). Its ticks do nothing.
 */
package face.verify.flow;

import app.log2.Logger;
import face.timer.TimerBase;

public class SilentCheckTimer
  extends TimerBase
{
  public final FaceFragment owner;
  
  public SilentCheckTimer(FaceFragment faceFragment, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    owner = faceFragment;
  }
  
  @Override
  public void onFinish()
  {
    Logger.debug(FaceFragment.TAG, "=================end silentCheck======================");
    owner.verifyStatus.b();
  }
  
  @Override
  public void onTick(long millisUntilFinished) {}
}
