/*
 * Turns a tap on the album back button into a call to AlbumPager.backFinish. The call is routed
 * through a ClickGuard, so the pager's onPreClick and onPostClick hooks run around it. doClick
 * builds a fresh guard for each tap, holding a BackFinishAction that names the target method.
 */
package com.prilanor.android.module.album;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPPagerBase;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class BackClickListener extends ClickListenerBase {
    public final AlbumPager pager;

    public static class BackFinishAction extends ClickAction {
        public final BackClickListener listener;

        /**
         * The method name goes to the ClickAction base, and execute here does not read it.
         */
        public BackFinishAction(BackClickListener backClickListener, String methodName) {
            super(methodName);
            this.listener = backClickListener;
        }

        @Override
        public Object execute() {
            // Any result of backFinish is dropped, and execute always returns null.
            this.listener.pager.backFinish();
            return null;
        }
    }

    public BackClickListener(AlbumPager_ViewBinding binding, AlbumPager albumPager) {
        this.pager = albumPager;
    }

    @Override
    public void doClick(View view) {
        LocalMVPPagerBase localMVPPagerBase = this.pager;
        // The condition array is empty. onPreClick sees the guard first, and onPostClick runs only
        // when clickGuard.execute(true) returns true.
        ClickGuard clickGuard = new ClickGuard(localMVPPagerBase, view, "", new String[0], new ClickCondition[0], new BackFinishAction(this, "backFinish"), false);
        localMVPPagerBase.onPreClick(clickGuard);
        if (clickGuard.execute(true)) {
            this.pager.onPostClick(clickGuard);
        }
    }
}
