/*
 * Consumes every touch event it receives, so the view it is attached to passes nothing further. A
 * single shared instance is enough because it holds no state.
 */
package app.crop;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {

    public static final NoOpTouchListener INSTANCE = new NoOpTouchListener();

    // 拦截所有触摸事件
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
