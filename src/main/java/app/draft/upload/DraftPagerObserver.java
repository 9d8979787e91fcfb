/*
 * Refreshes the draft pager when the draft count changes, so page titles and counts follow
 * deletions.
 */
package app.draft.upload;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;

import com.selvinor.SelneLio.module.draft.DraftAction;
import com.selvinor.SelneLio.module.draft.DraftPagerAdapter;

public final class DraftPagerObserver implements Observer {
    public final DraftPagerAdapter pagerAdapter;

    public DraftPagerObserver(DraftPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onChanged(Object o) {
        PagerAdapter pagerAdapter = this.pagerAdapter;

        final DraftAction draftAction = (DraftAction) o;
        // Any other action, or null, never triggers a refresh.
        if (draftAction == DraftAction.CountChanged) {
            // notifyDataSetChanged makes the ViewPager ask the adapter again for its count and
            // item positions.
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
