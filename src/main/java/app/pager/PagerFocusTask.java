/*
 * Running the task calls onPagerFocusChanged(true, false) on the held BasePagerFragment, marking
 * it focused.
 */
package app.pager;

public final class PagerFocusTask implements Runnable {

    public final BasePagerFragment page;

    public PagerFocusTask(BasePagerFragment page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.onPagerFocusChanged(true, false);
    }
}
