/*
 * Connects the pick-bar OK button to AlbumPager.clickPickOk. The binding looks this view up only
 * to attach this listener. Each tap builds a ClickGuard on the pager that holds a
 * ClickPickOkAction, then runs the pager's onPreClick, the guard and onPostClick, in that order.
 */
package com.prilanor.android.module.album;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPPagerBase;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class PickOkClickListener extends ClickListenerBase {
    public final AlbumPager pager;

    public static class ClickPickOkAction extends ClickAction {
        public final PickOkClickListener listener;

        public ClickPickOkAction(PickOkClickListener pickOkClickListener, String methodName) {
            super(methodName);
            this.listener = pickOkClickListener;
        }

        @Override
        public Object execute() {
            // doClick never calls clickPickOk itself; the call happens only here, through the
            // action held by the guard.
            this.listener.pager.clickPickOk();
            return null;
        }
    }

    public PickOkClickListener(AlbumPager_ViewBinding binding, AlbumPager albumPager) {
        this.pager = albumPager;
    }

    @Override
    public void doClick(View view) {
        LocalMVPPagerBase localMVPPagerBase = this.pager;
        // There are no conditions, so only onPreClick and clickGuard.execute(true) decide whether
        // onPostClick follows.
        ClickGuard clickGuard = new ClickGuard(localMVPPagerBase, view, "", new String[0], new ClickCondition[0], new ClickPickOkAction(this, "clickPickOk"), false);
        localMVPPagerBase.onPreClick(clickGuard);
        if (clickGuard.execute(true)) {
            this.pager.onPostClick(clickGuard);
        }
    }
}
