/*
 * Check run against a page transition: when the watched fragment is both finishing and hidden, it
 * logs a debug line and cancels the transition. In every other state it does nothing.
 */
package app.pager;

public final class InvalidTransitionTask implements Runnable {
    public final PagerFragment.TransitionAdapter2 watcher;

    public InvalidTransitionTask(PagerFragment.TransitionAdapter2 watcher2) {
        super();
        this.watcher = watcher2;
    }

    @Override
    public final void run() {
        PagerFragment.TransitionAdapter2 watcher = this.watcher;
        if (watcher.pagerFragment.isFinishing() && watcher.pagerFragment.isHidden()) {
            watcher.pagerFragment.logcat.debug("watchTransition-->检测到无效过场动画");
            watcher.cancelTransition();
        }
    }
}
