package app.pager;

/**
 * Starts the pager's slide on reset; on the result it unregisters itself, ends the slide and, if
 * the pager is visible, posts ResumeAndDispatchTask, whatever isResult is.
 */
public class SlideVisibleListener extends SlideCallback.SlideCallbackAdapter {
    public final ContainerPager pager;

    public SlideVisibleListener(PagerDispatcher dispatcher, ContainerPager pager) {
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
        if (pager.isVisible()) {
            pager.post(new ResumeAndDispatchTask(pager));
        }
    }
}
