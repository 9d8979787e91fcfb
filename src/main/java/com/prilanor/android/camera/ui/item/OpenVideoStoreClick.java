/*
 * Click listener for CameraPropBgPager's ivVideoStore view. Each click builds a condition-free
 * ClickGuard around an OpenVideoStoreAction, owned by the pager as a LocalMVPPagerStaticBase.
 */
package com.prilanor.android.camera.ui.item;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPPagerStaticBase;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class OpenVideoStoreClick extends ClickListenerBase {
    public final CameraPropBgPager pager;

    public OpenVideoStoreClick(CameraPropBgPager_ViewBinding parent, CameraPropBgPager pager) {
        this.pager = pager;
    }

    @Override
    public void doClick(View view) {
        LocalMVPPagerStaticBase base = this.pager;
        ClickGuard guard = new ClickGuard(base, view, "", new String[0], new ClickCondition[0], new OpenVideoStoreAction(this, "onClickOpenVideoStore"), false);
        base.onPreClick(guard);
        // onPostClick is reached only when execute returns true.
        if (guard.execute(true)) {
            base.onPostClick(guard);
        }
    }
}
