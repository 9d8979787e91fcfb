/*
 * Starts the pager's slide on reset; on the result it unregisters itself, ends the slide and, when
 * isResult is false, posts ResumeFocusTask. The dispatcher argument is not kept.
 */
package app.pager;

public class SlideOutListener extends SlideCallback.SlideCallbackAdapter {
    public final ContainerPager pager;

    public SlideOutListener(PagerDispatcher dispatcher, ContainerPager pager) {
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
            pager.post(new ResumeFocusTask(pager));
        }
    }
}
