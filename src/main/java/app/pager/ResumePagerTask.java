/*
 * Deferred step that gives a container pager focus without animation and then dispatches its
 * resume, in that order.
 */
package app.pager;

public final class ResumePagerTask implements Runnable {

    private final ContainerPager pager;

    public ResumePagerTask(ContainerPager pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        ContainerPager pager = this.pager;
        pager.onPagerFocusChanged(true, false);
        pager.dispatchResume();
    }
}
