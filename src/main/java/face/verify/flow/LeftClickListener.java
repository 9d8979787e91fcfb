/*
 * Click handler for the top-left back button that logs the click and opens the same exit
 * confirmation dialog as the hardware back key, with its own reason text.
 */
package face.verify.flow;

import android.view.View;

import app.log2.Logger;

public class LeftClickListener implements View.OnClickListener {

    public final FaceFragment page;

    public LeftClickListener(FaceFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Logger.info(FaceFragment.TAG, "onLeftClick() ");
        FaceFragment.showExitDialog(page, "左上角返回键：用户验证中取消");
    }
}
