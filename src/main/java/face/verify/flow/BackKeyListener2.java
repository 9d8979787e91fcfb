/*
 * Intercepts the hardware back key during verification and routes it to the page's exit
 * confirmation dialog.
 */
package face.verify.flow;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener2 implements View.OnKeyListener {

    public final FaceFragment page;

    public BackKeyListener2(FaceFragment page) {
        this.page = page;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key release is consumed; other keys and ACTION_DOWN events return false and
        // pass on.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            FaceFragment.showExitDialog(page, "手机返回键：用户验证中取消");
            return true;
        }
        return false;
    }
}
