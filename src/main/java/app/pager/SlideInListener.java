/*
 * Starts the pager's slide on reset; on the result it unregisters itself, ends the slide and stops
 * the pager when isResult is false. The dispatcher argument is not kept.
 */
package app.pager;

public class SlideInListener extends SlideCallback.SlideCallbackAdapter {
    public final ContainerPager pager;

    public SlideInListener(PagerDispatcher dispatcher, ContainerPager pager) {
        this.pager = pager;
    }

    @Override
    public void onReset() {
        pager.onSlideStart();
    }

    @Override
    public void dispatchResult(boolean isResult) {
        pager.removeTransitionListener(this);
        pager.onSlideFinish();
        if (!isResult) {
            pager.dispatchStop();
        }
    }
}
