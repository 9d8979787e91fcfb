package app.dialog;

import android.graphics.Rect;
import android.view.Window;

import com.prilanor.android.data.DataKits;

import app.ui.effect.ViewUtils2;

public final class AdjustGravityTask implements Runnable {
    public final BottomSheetFragment fragment;


    public AdjustGravityTask(BottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Posted on the fragment view. If params.gravity contains bit 80 and params.height is at least
     * the visible frame height, gravity becomes 48 for params and the window. The decor background
     * is cleared either way.
     */
    @Override
    public final void run() {
        BottomSheetFragment fragment = this.fragment;
        if (fragment.getView() != null) {
            Window window = fragment.dialog.getWindow();
            if (window != null) {
                window.getDecorView().setBackgroundColor(0);
                Rect frame = ViewUtils2.getWindowVisibleFrame(fragment.getView());
                int height = frame.height();
                if (DataKits.containBit(fragment.params.gravity, 80) && fragment.params.height >= height) {
                    fragment.params.gravity = 48;
                    window.setGravity(fragment.params.gravity);
                    return;
                }
            }
        }
    }
}
