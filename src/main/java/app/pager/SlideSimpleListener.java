package app.pager;

/**
 * Starts the pager's slide on reset; on the result it unregisters itself and ends the slide,
 * whatever isResult is.
 */
public class SlideSimpleListener extends SlideCallback.SlideCallbackAdapter {
    public final ContainerPager pager;

    public SlideSimpleListener(PagerDispatcher dispatcher, ContainerPager pager) {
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
    }
}
