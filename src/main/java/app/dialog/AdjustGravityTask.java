package app.dialog;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.Window;

import com.prilanor.android.data.DataKits;

import app.ui.effect.ViewUtils2;

public final class AdjustGravityTask implements Runnable {
    public final BottomSheetFragment fragment;


    public AdjustGravityTask(BottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Posted on the fragment view. If params.gravity contains Gravity.BOTTOM and params.height is at
     * least the visible frame height, gravity becomes Gravity.TOP for params and the window. The decor
     * background is cleared either way.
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
                if (DataKits.containBit(fragment.params.gravity, Gravity.BOTTOM) && fragment.params.height >= height) {
                    fragment.params.gravity = Gravity.TOP;
                    window.setGravity(fragment.params.gravity);
                    return;
                }
            }
        }
    }
}
