/*
 * Deferred step that, when run, pushes a pager onto the dispatcher's pager stack and then pushes
 * the matching saved state, so the pager stack and the state stack each gain an entry together.
 */
package app.pager;

import com.prilanor.android.app.pager.PagerState;

final class ShowPagerTask implements Runnable {

    private final ContainerPager pager;

    private final PagerDispatcher manager;

    private final PagerState state;

    public ShowPagerTask(PagerDispatcher manager, ContainerPager pager, PagerState state) {
        this.manager = manager;
        this.pager = pager;
        this.state = state;
    }

    @Override
    public final void run() {
        PagerDispatcher manager = this.manager;
        ContainerPager pager = this.pager;
        PagerState state = this.state;
        manager.pagerStack.push(pager);
        manager.pagerStack.pushState(state);
    }
}
