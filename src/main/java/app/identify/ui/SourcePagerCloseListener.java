/*
 * Closes the identification source pager when the view it is attached to is clicked; the clicked
 * view itself is not used.
 */
package app.identify.ui;

import android.view.View;

import com.prilanor.android.module.identification.IdentifySourcePager;

public final class SourcePagerCloseListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View view) {
        pager.finish();
    }
    
    public final IdentifySourcePager pager;
    
    public SourcePagerCloseListener(IdentifySourcePager pager) {
        this.pager = pager;
    }
}
