/*
 * Checks that LoopingViewPager counts its indicator dots from a LoopingPagerAdapter. With a
 * three-page adapter the count is 3, and once infinite mode is switched on it drops to 1.
 */
package com.prilanor.android.pager.loop;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.pager3.LoopingPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class LoopingViewPagerTest {
    @Test
    public void indicatorCountIsTheLoopingAdapterItemCount() {
        LoopingViewPager pager = new LoopingViewPager(RuntimeEnvironment.getApplication(), null);
        // The adapter only reports a count and adds one bare View per page. The pager needs
        // nothing more from it to count indicators.
        LoopingPagerAdapter<String> adapter = new LoopingPagerAdapter<String>() {
            @Override public int getCount() { return 3; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        };
        pager.setAdapter(adapter);
        assertEquals(3, pager.getIndicatorCount());
        // In infinite mode the first and last pages are padding copies.
        pager.setInfinite(true);
        // Three pages less the two padding copies leaves 1 indicator.
        assertEquals(1, pager.getIndicatorCount());
    }
}
