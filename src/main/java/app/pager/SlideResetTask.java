/*
 * Puts the translation back to zero with false as the third argument and clears currentPair,
 * ending a swipe that did not complete.
 */
package app.pager;

/**
 * Desc: 滑动未取消消后页面重置
 * <p>
 *
 */
public final class SlideResetTask implements Runnable {

    public final SwipeBackController.SwipeGestureListener host;

    public SlideResetTask(SwipeBackController.SwipeGestureListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.updateTranslation(0 , 0, false);
        host.controller.currentPair = null;
    }
}
