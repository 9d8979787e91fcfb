/*
 * When run, clears the swipe controller's edgeTouched and scrolling flags through the gesture
 * listener it holds.
 */
package app.pager;

/**
 * Desc: 重置滑动手势状态
 * <p>
 *
 */
public final class SlideCancelTask implements Runnable {

    public final SwipeBackController.SwipeGestureListener host;

    public SlideCancelTask(SwipeBackController.SwipeGestureListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.controller.edgeTouched = false;
        host.controller.scrolling = false;
    }
}
