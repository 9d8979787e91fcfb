/*
 * Hides the owning FaceFragment's mask view when run, skipping a null mask. ReflectCheckCallback
 * posts it to MainHandler.handler.
 */
package face.verify.flow;

import android.view.View;
import android.widget.RelativeLayout;

public class HideMaskTask implements Runnable {
    public final FaceFragment owner;

    public HideMaskTask(FaceFragment faceFragment) {
        owner = faceFragment;
    }

    @Override
    public void run() {
        RelativeLayout maskView = owner.maskView;
        if (maskView != null) {
            maskView.setVisibility(View.GONE);
        }
    }
}
