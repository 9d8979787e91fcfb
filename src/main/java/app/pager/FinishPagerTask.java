/*
 * Deferred step that, when run, pushes the given container pager onto the dispatcher's pager
 * stack.
 */
package app.pager;

final class FinishPagerTask implements Runnable {

    private final PagerDispatcher manager;

    private final ContainerPager pager;

    FinishPagerTask(PagerDispatcher manager, ContainerPager pager) {
        this.manager = manager;
        this.pager = pager;
    }

    @Override
    public final void run() {
        PagerDispatcher manager = this.manager;
        ContainerPager pager = this.pager;
        manager.pagerStack.push(pager);
    }
}
