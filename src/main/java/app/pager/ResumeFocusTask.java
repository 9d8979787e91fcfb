/*
 * Does ResumeAndDispatchTask's steps without dispatchResume; SlideOutListener posts it when
 * isResult is false.
 */
package app.pager;

public final class ResumeFocusTask implements Runnable {
    public final ContainerPager pager;


    @Override
    public final void run() {
        pager.setUserVisibleHint(true);
        pager.onPagerFocusChanged(true, false);
    }

    public ResumeFocusTask(ContainerPager containerPager) {
        this.pager = containerPager;
    }
}
