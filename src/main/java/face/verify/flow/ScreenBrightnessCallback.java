/*
 * Lets the reflect live-check drive the screen. It logs the start of reflection and applies each
 * colour filter to the fragment's preview mask. It also applies each brightness to the activity
 * window and reports the window's current brightness back.
 */
package face.verify.flow;

import android.graphics.ColorMatrixColorFilter;
import android.view.Window;
import android.view.WindowManager;

import app.log2.Logger;
import app.face.base.thread.MainThread;
import com.tencent.youtu.ytagreflectlivecheck.YTAGReflectLiveCheckInterface;

public class ScreenBrightnessCallback implements YTAGReflectLiveCheckInterface.b {
    private final FaceFragment fragment;

    public ScreenBrightnessCallback(final FaceFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void a(final long mode) {
        Logger.info(FaceFragment.TAG, "on reflection start " + mode);
    }

    @Override
    public void a(final ColorMatrixColorFilter filter, final float brightness) {
        // Both changes are posted to the main-thread handler. The activity is looked up when the
        // runnable runs, so a fragment detached by then only gets its mask updated.
        MainThread.handler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.previewMask != null) {
                    fragment.previewMask.setmColorMatrixColorFilter(filter);
                }

                float br=brightness;
                if (fragment.getActivity() != null) {
                    final Window window = fragment.getActivity().getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.screenBrightness = br;
                    // Changes to the attributes object take effect only once setAttributes is
                    // called with it.
                    window.setAttributes(params);
                }
            }
        });
    }

    /**
     * 得到当前屏幕亮度
     */
    @Override
    public float a() {
        // Returns 0.0 when there is no activity. A stored screenBrightness below 0 means the
        // window follows the system setting.
        float br=0.0f;
        if (fragment.getActivity() != null) {
            br=fragment.getActivity().getWindow().getAttributes().screenBrightness;
        }
        return br;
    }
}
