/*
 * Timeout check for a page transition. Unless both the fragment's mTransitionAnimating flag and
 * the watcher report animation, it logs, calls onTranslationStart and tries to cancel. When
 * cancelTransition returns false, it calls onTranslationEnd itself so that start and end stay
 * paired.
 */
package app.pager;

public final class TransitionTimeoutTask implements Runnable {
    public final PagerFragment.TransitionAdapter2 transitionWatcher;

    public TransitionTimeoutTask(PagerFragment.TransitionAdapter2 watcher2) {
        super();
        transitionWatcher = watcher2;
    }

    @Override
    public final void run() {
        PagerFragment.TransitionAdapter2 watcher = transitionWatcher;
        if (!(watcher.pagerFragment.mTransitionAnimating && watcher.isAnimating())) {
            watcher.pagerFragment.logcat.debug("过场动画超时--->" + watcher.isAnimating());
            watcher.pagerFragment.onTranslationStart();
            if (!watcher.cancelTransition()) {
                watcher.pagerFragment.onTranslationEnd();
            }
        }
    }
}
