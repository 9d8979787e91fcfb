/*
 * Wraps a page so that running the task pushes it onto the dispatcher's pager stack; nothing
 * happens before run.
 */
package app.pager;

/**
 * Description： page入栈
 *
 */
public final class PagerEnterTask implements Runnable {

    public final PagerDispatcher host;
    public final ContainerPager page;

    public PagerEnterTask(PagerDispatcher pager, ContainerPager page) {
        this.host = pager;
        this.page = page;
    }

    @Override
    public void run() {
        // 将当前页面push
        host.pagerStack.push(page);
    }
}
