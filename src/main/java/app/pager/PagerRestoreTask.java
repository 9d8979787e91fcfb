/*
 * When run, pushes a page and then its saved PagerState onto the manager's stack.
 */
package app.pager;

import com.prilanor.android.app.pager.PagerState;

/**
 * Description： page入栈 -push
 *
 */
public final class PagerRestoreTask implements Runnable {

    public final PagerManager host;
    public final BasePagerFragment page;
    public final PagerState state;

    public PagerRestoreTask(PagerManager host, BasePagerFragment page, PagerState state) {
        this.host = host;
        this.page = page;
        this.state = state;
    }

    @Override
    public void run() {
        // The page goes in first, so if its push throws, the state stack is left untouched.
        host.stack.push(page);
        host.stack.pushState(state);
    }
}
