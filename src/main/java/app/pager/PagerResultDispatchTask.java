/*
 * Delivers a finished page's result codes and data. A null page falls back to the manager's own
 * host. If the receiver has a target, the target gets results[1] under the target code. Otherwise
 * the receiver's dispatchOnPagerResult gets results[0] and results[1]. The results array needs at
 * least two entries.
 */
package app.pager;

import android.content.Intent;

/**
 * 返回结果
 *
 */
public final class PagerResultDispatchTask implements Runnable {

    public final PagerManager host;
    public final PagerFragment page;
    public final int[] results;
    public final Intent data;

    public PagerResultDispatchTask(PagerManager host, PagerFragment page, int[] results, Intent data) {
        this.host = host;
        this.page = page;
        this.results = results;
        this.data = data;
    }

    @Override
    public void run() {
        if (null != page) {
            if (page.getTarget() != null) {
                page.getTarget().onActivityResult(page.getTargetCode(), results[1], data);

                // Clearing target and request code means a later run finds no target and goes to
                // dispatchOnPagerResult instead.
                page.setTarget(null, 0);
                page.setRequestCode(0);
            } else {
                page.dispatchOnPagerResult(results[0], results[1], data);
            }
        } else {
            // Same target-or-self rule as above, applied to the manager's host when no page is
            // given.
            if (host.host.getTarget() != null) {
                host.host.getTarget().onActivityResult(host.host.getTargetCode(), results[1], data);

                host.host.setTarget(null, 0);
                host.host.setRequestCode(0);
            } else {
                host.host.dispatchOnPagerResult(results[0], results[1], data);
            }
        }
    }
}
