/*
 * On click, finishes the share fragment by calling finish through its ContainerPager type.
 */
package app.publish.ui;

import android.view.View;

import app.pager.ContainerPager;

import selnelio.medialib.module.publish.SharePublishFragment;

public final class ShareCloseClickListener implements View.OnClickListener {
    public final SharePublishFragment fragment;

    public ShareCloseClickListener(SharePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ContainerPager pager = this.fragment;
        pager.finish();
    }
}
