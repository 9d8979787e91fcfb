/*
 * Clears the fragment's mTransitionAnimating flag; once that flag is false, a later
 * TransitionTimeoutTask run takes its timeout path.
 */
package app.pager;

public final class ResetTransitionFlagTask implements Runnable {
    public final PagerFragment.TransitionAdapter2 watcher;

    public ResetTransitionFlagTask(PagerFragment.TransitionAdapter2 watcher2) {
        super();
        this.watcher = watcher2;
    }

    @Override
    public final void run() {
        this.watcher.pagerFragment.mTransitionAnimating = false;
    }
}
