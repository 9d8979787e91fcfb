/*
 * When run, tells the held container page it has gained focus by calling onPagerFocusChanged(true,
 * false).
 */
package app.pager;

public final class PagerFocusOnlyTask implements Runnable {

    public final ContainerPager page;

    public PagerFocusOnlyTask(ContainerPager page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.onPagerFocusChanged(true, false);
    }
}
