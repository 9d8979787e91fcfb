/*
 * Makes a ContainerPager user-visible, reports it as top with activityResumed false, then
 * dispatches its resume; SlideVisibleListener posts it.
 */
package app.pager;

public final class ResumeAndDispatchTask implements Runnable {
    public final ContainerPager pager;

    @Override
    public final void run() {
        pager.setUserVisibleHint(true);
        pager.onPagerFocusChanged(true, false);
        pager.dispatchResume();
    }

    public ResumeAndDispatchTask(ContainerPager containerPager) {
        this.pager = containerPager;
    }
}
