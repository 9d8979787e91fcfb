/*
 * Hands a page its result codes. Its target, when set, receives results[1] under the target code;
 * otherwise the page's own dispatchOnPagerResult receives both codes. The page must be non-null,
 * and results needs at least two entries.
 */
package app.pager;

import android.content.Intent;

/**
 * Description： 页面结果传递
 */
public final class PagerResultTask implements Runnable {
    public final ContainerPager page;
    public final int[] results;
    public final Intent data;

    public PagerResultTask(ContainerPager page, int[] results, Intent data) {
        this.page = page;
        this.results = results;
        this.data = data;
    }

    @Override
    public void run() {
        if (page.getTarget() != null) {
            page.getTarget().onActivityResult(page.getTargetCode(), results[1], data);
            // Resetting target and request code stops a second run from reaching the same target.
            page.setTarget(null, 0);
            page.setRequestCode(0);
        } else {
            page.dispatchOnPagerResult(results[0], results[1], data);
        }
    }
}
