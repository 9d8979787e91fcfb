/*
 * Click listener for CameraPropBgPager's ivAdd view. Each click wraps an OpenAlbumAction in a
 * ClickGuard, using the pager, seen as a LocalMVPPagerStaticBase, both as the guard's owner and
 * for the pre and post hooks.
 */
package com.prilanor.android.camera.ui.item;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPPagerStaticBase;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class OpenAlbumClick extends ClickListenerBase {
    public final CameraPropBgPager pager;

    public OpenAlbumClick(CameraPropBgPager_ViewBinding parent, CameraPropBgPager pager) {
        this.pager = pager;
    }

    /**
     * onPreClick runs first, and onPostClick runs only when guard.execute(true) returns true; the guard
     * gets no extra conditions here.
     */
    @Override
    public void doClick(View view) {
        // The pager is passed as its LocalMVPPagerStaticBase type, which is what the guard and the
        // hook calls receive.
        LocalMVPPagerStaticBase base = this.pager;
        ClickGuard guard = new ClickGuard(base, view, "", new String[0], new ClickCondition[0], new OpenAlbumAction(this, "onClickOpenAlbum"), false);
        base.onPreClick(guard);
        if (guard.execute(true)) {
            base.onPostClick(guard);
        }
    }
}
