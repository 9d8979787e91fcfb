/*
 * Closing step of a finished swipe: repeats the full-width translation with false as the third
 * argument, then clears the controller's currentPair.
 */
package app.pager;

import android.view.View;

/**
 * Desc: 滑动确认生效后页面回收
 * <p>
 *
 */
public final class SlideHideTask implements Runnable {
    public final SwipeBackController.SwipeGestureListener host;
    public final View view;

    public SlideHideTask(SwipeBackController.SwipeGestureListener host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {
        host.updateTranslation(view.getMeasuredWidth(), 0, false);
        host.controller.currentPair = null;
    }
}
