/*
 * On click, hands the media share fragment to MediaNavigator.finishFlow, which does the rest; no
 * local state is changed.
 */
package app.publish.ui;

import android.view.View;

import app.media.forward.MediaNavigator;

import selnelio.medialib.module.publish.MediaShareFragment;

public final class ShareFragmentClickListener implements View.OnClickListener {
    public final MediaShareFragment fragment;

    public ShareFragmentClickListener(MediaShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MediaNavigator.finishFlow(this.fragment);
    }
}
