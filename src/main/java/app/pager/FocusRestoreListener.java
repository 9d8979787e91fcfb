/*
 * Transition listener for a pager that closes with animation. It reports slide start and finish to
 * the closing pager and detaches itself when the result arrives. Only an uncancelled end gives the
 * resumed pager visibility and focus. The manager argument is accepted but not stored.
 */
package app.pager;

public class FocusRestoreListener extends SlideCallback.SlideCallbackAdapter {

    public final BasePagerFragment pager;

    public final BasePagerFragment resumePager;

    public FocusRestoreListener(PagerManager manager, BasePagerFragment pager, BasePagerFragment resumePager) {
        this.pager = pager;
        this.resumePager = resumePager;
    }

    @Override
    public void onReset() {
        pager.onSlideStart();
    }

    @Override
    public void dispatchResult(boolean cancelled) {
        pager.removeTransitionListener(this);
        pager.onSlideFinish();
        // A cancelled transition or a null resume pager leaves focus unchanged, so nothing below
        // gains it.
        if (!cancelled && null != resumePager) {
            resumePager.setUserVisibleHint(true);
            resumePager.onPagerFocusChanged(true, false);
        }
    }
}
