/*
 * Routes taps on the album title to AlbumPager.switchBucket and passes the tapped view as a
 * CheckTextView. Each tap builds a ClickGuard with no conditions. Its action keeps the clicked
 * view, so the pager method receives the exact view that was tapped.
 */
package com.prilanor.android.module.album;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPPagerBase;
import com.prilanor.android.view.core.checked.CheckTextView;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;
import butterknife.internal.Utils;

public class BucketClickListener extends ClickListenerBase {
    public final AlbumPager pager;

    public static class SwitchBucketAction extends ClickAction {
        public final BucketClickListener listener;
        /**
         * Kept so execute can hand the clicked view to switchBucket once the guard runs the
         * action.
         */
        public final View view;

        public SwitchBucketAction(BucketClickListener bucketClickListener, String methodName, View view) {
            super(methodName);
            this.listener = bucketClickListener;
            this.view = view;
        }

        @Override
        public Object execute() {
            // castParam throws IllegalStateException, naming doClick and the first parameter of
            // switchBucket, if the view is not a CheckTextView. The binding attaches this listener
            // only to the title view, which it has already cast to CheckTextView.
            this.listener.pager.switchBucket(Utils.castParam(this.view, "doClick", 0, "switchBucket", 0, CheckTextView.class));
            return null;
        }
    }

    public BucketClickListener(AlbumPager_ViewBinding binding, AlbumPager albumPager) {
        this.pager = albumPager;
    }

    @Override
    public void doClick(View view) {
        LocalMVPPagerBase localMVPPagerBase = this.pager;
        // Same order as the other listeners: onPreClick first, then onPostClick only if
        // clickGuard.execute(true) is true.
        ClickGuard clickGuard = new ClickGuard(localMVPPagerBase, view, "", new String[0], new ClickCondition[0], new SwitchBucketAction(this, "switchBucket", view), false);
        localMVPPagerBase.onPreClick(clickGuard);
        if (clickGuard.execute(true)) {
            this.pager.onPostClick(clickGuard);
        }
    }
}
