/*
 * On click, finishes the media share fragment by calling finish through its ContainerPager type.
 */
package app.publish.ui;

import android.view.View;

import app.pager.ContainerPager;

import selnelio.medialib.module.publish.MediaShareFragment;

public final class ShareFinishClickListener implements View.OnClickListener {
    public final MediaShareFragment fragment;

    public ShareFinishClickListener(MediaShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ContainerPager pager = this.fragment;
        pager.finish();
    }
}
