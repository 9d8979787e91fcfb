/*
 * Routes clicks from the action-bar back and next buttons of a MediaPagerBase. The clicked view is
 * compared by identity, and clicks from any other view are ignored.
 */
package app.ui.pager.task;

import android.view.View;

import selnelio.medialib.common.base.MediaPagerBase;
import selnelio.medialib.module.publish.SharePublishFragment;

import app.track2.PublishPageTrack;

public final class PagerBackNextListener implements View.OnClickListener {
    public final MediaPagerBase pager;

    public PagerBackNextListener(MediaPagerBase mediaPagerBase) {
        this.pager = mediaPagerBase;
    }

    @Override
    public final void onClick(View v) {
        MediaPagerBase pager = this.pager;
        // Back runs the activity's onBackPressed. When the pager is a SharePublishFragment, a
        // publish-button track event with an empty string is recorded first.
        if (pager.btnActionBarBack == v) {
            if (pager instanceof SharePublishFragment) {
                PublishPageTrack.trackPublishButtonClick("");
            }
            pager.getTheActivity().onBackPressed();
        } else if (pager.btnActionBarNext == v && pager.clickThrottle.checkInterval()) {
            // Next is forwarded only when clickThrottle.checkInterval returns true; otherwise the
            // click is dropped.
            pager.onNextPressed();
        }
    }
}
