/*
 * Deferred step for a VerticalViewPager that, when run, sets its scroll state to 0 and then calls
 * populate(), in that order.
 */
package app.pager2;

import com.prilanor.android.pager.VerticalViewPager;

public final class PopulateRunnable implements Runnable {
    public final VerticalViewPager viewPager;

    @Override
    public final void run() {
        VerticalViewPager verticalViewPager = this.viewPager;
        verticalViewPager.setScrollState(0);
        verticalViewPager.populate();
    }

    public PopulateRunnable(VerticalViewPager verticalViewPager) {
        this.viewPager = verticalViewPager;
    }
}
