/*
 * Runs on the main handler once reflect data is ready. It logs the finish, hides the owner's mask
 * view, and passes the wbcf_initial_border colour to borderView.a.
 */
package face.verify.flow;

import android.view.View;

import app.log2.Logger;
import com.webank.facelight.R;

public class RptFinishTask
  implements Runnable
{
  public final FaceFragment owner;
  
  public RptFinishTask(FaceFragment faceFragment)
  {
    owner = faceFragment;
  }
  
  @Override
  public void run()
  {
    Logger.info(FaceFragment.TAG, "RPT_FINISH! mask gone!");
    owner.maskView.setVisibility(View.GONE);
    owner.borderView.a(owner.getColorRes(R.color.wbcf_initial_border));
  }
}
