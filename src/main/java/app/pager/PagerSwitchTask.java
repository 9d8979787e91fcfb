/*
 * When run, pushes the page onto the dispatcher's stack unless it is already the top, compared by
 * reference. After such a push it removes the given state from the saved states when both exist.
 * If the page is already on top, nothing changes, including the states.
 */
package app.pager;

import com.prilanor.android.app.pager.PagerState;

/**
 * Description： page切换
 *
 */
public final class PagerSwitchTask implements Runnable {

    public final PagerDispatcher host;
    public final ContainerPager page;
    public final PagerState state;

    public PagerSwitchTask(PagerDispatcher pager, ContainerPager page, PagerState state) {
        this.host = pager;
        this.page = page;
        this.state = state;
    }

    @Override
    public void run() {
        if (host.pagerStack.getTop() != page) {
            host.pagerStack.push(page);
            if (!host.pagerStack.states.isEmpty() && state != null) {
                host.pagerStack.states.remove(state);
            }
        }
    }
}
