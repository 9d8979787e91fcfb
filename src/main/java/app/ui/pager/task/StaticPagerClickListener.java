/*
 * Routes back and next clicks for a MediaPagerStaticBase. Unlike PagerBackNextListener, it has no
 * tracking call and no click throttle, so every next click reaches onNextPressed.
 */
package app.ui.pager.task;

import android.view.View;

import selnelio.medialib.common.base.MediaPagerStaticBase;

public final class StaticPagerClickListener implements View.OnClickListener {
    public final MediaPagerStaticBase pager;

    public StaticPagerClickListener(MediaPagerStaticBase mediaPagerStaticBase) {
        this.pager = mediaPagerStaticBase;
    }

    @Override
    public final void onClick(View v) {
        MediaPagerStaticBase pager = this.pager;
        // Buttons are matched by reference; a click from a view that is neither button does
        // nothing.
        if (pager.btnActionBarBack == v) {
            pager.getTheActivity().onBackPressed();
        } else if (pager.btnActionBarNext == v) {
            pager.onNextPressed();
        }
    }
}
