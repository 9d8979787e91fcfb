/*
 * Minimal pager contract: move to and read the current page, set an adapter, register a page
 * change listener.
 */
package app.pager2;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public interface PagerView {

    void setCurrentItem(int position, boolean smoothScroll);

    int getCurrentItem();

    void setAdapter(PagerAdapter adapter);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
