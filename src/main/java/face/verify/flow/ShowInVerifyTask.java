/*
 * Switches the owner's screen to the in-verify look: white "in verify" text, the mask made
 * visible, and a head-border colour chosen by the theme string sdk.g.
 */
package face.verify.flow;

import android.view.View;

import com.webank.facelight.R;

public class ShowInVerifyTask
  implements Runnable
{
  public final FaceFragment owner;
  
  public ShowInVerifyTask(FaceFragment faceFragment)
  {
    owner = faceFragment;
  }
  
  @Override
  public void run()
  {
    owner.inVerifyText.setText(R.string.wbcf_in_verify);
    owner.inVerifyText.setTextColor(owner.getColorRes(R.color.wbcf_white));
    // Only the "black" theme with a visible tip layout swaps the tip to a white background with
    // guide-coloured text.
    if ((owner.sdk.g.equals("black")) && (owner.tipLayout.getVisibility() == View.VISIBLE))
    {
      owner.tipLayout.setBackgroundResource(R.drawable.wbcf_customer_long_tip_bg_white);
      owner.tipText.setTextColor(owner.getColorRes(R.color.wbcf_guide_text));
    }
    owner.maskView.setVisibility(View.VISIBLE);
    // The "custom" theme gets the custom border colour; every other value, "black" included, gets
    // the base blue.
    if (owner.sdk.g.equals("custom")) {
      owner.maskView.headBorderView.a(owner.getColorRes(R.color.wbcf_custom_border));
    } else {
      owner.maskView.headBorderView.a(owner.getColorRes(R.color.wbcf_sdk_base_blue));
    }
  }
}
