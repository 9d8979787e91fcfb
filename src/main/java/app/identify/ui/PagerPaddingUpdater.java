/*
 * Sets the recycler view's bottom padding to the pager's decoration spacing plus the current
 * height of the top selector view, and keeps the start, top and end padding as they were.
 */
package app.identify.ui;

import android.view.ViewGroup;

import com.prilanor.android.module.identification.IdentifySourcePager;

public final class PagerPaddingUpdater implements Runnable {
    
    /**
     * The height is read when this runs, e.g. spacing 16 and selector height 120 give bottom
     * padding 136; before layout the height is 0 and only the spacing applies.
     */
    @Override
    public final void run() {
        IdentifySourcePager pager = this.pager;
        ViewGroup recyclerView = pager.getBinding().recyclerView;
        recyclerView.setPadding(
                recyclerView.getPaddingStart(),
                recyclerView.getPaddingTop(),
                recyclerView.getPaddingEnd(),
                pager.decorationSpacing + pager.getBinding().viewSelectorTop.getHeight()
        );
    }
    
    public final IdentifySourcePager pager;
    
    public PagerPaddingUpdater(IdentifySourcePager pager) {
        this.pager = pager;
    }
}
