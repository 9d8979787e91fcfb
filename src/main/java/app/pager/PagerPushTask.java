/*
 * Defers a push: when run, adds the held BasePagerFragment to the pager manager's stack.
 */
package app.pager;

/**
 * Description： page入栈 -push
 *
 */
public final class PagerPushTask implements Runnable {

    public final PagerManager host;
    public final BasePagerFragment page;

    public PagerPushTask(PagerManager host, BasePagerFragment page) {
        this.host = host;
        this.page = page;
    }

    @Override
    public void run() {
        host.stack.push(page);
    }
}
