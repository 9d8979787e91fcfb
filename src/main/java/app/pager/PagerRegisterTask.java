/*
 * When executed, pushes the held page onto the dispatcher's pager stack; constructing the task has
 * no effect.
 */
package app.pager;

/**
 * Description： page入栈
 *
 */
public final class PagerRegisterTask implements Runnable {

    public final PagerDispatcher host;
    public final ContainerPager page;

    public PagerRegisterTask(PagerDispatcher pager, ContainerPager page) {
        this.host = pager;
        this.page = page;
    }

    @Override
    public void run() {
        host.pagerStack.push(page);
    }
}
