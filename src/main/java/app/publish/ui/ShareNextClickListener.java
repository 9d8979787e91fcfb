package app.publish.ui;

import android.view.View;

import app.media.forward.MediaNavigator;

import selnelio.medialib.module.publish.SharePublishFragment;

public final class ShareNextClickListener implements View.OnClickListener {
    public final SharePublishFragment fragment;

    public ShareNextClickListener(SharePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SharePublishFragment fragment = this.fragment;
        // A group work is handed to the group work page to publish, and only the activity is
        // finished. Otherwise the whole media flow is ended.
        if (fragment.getMediaModule().workMeta.hasGroupWork()) {
            fragment.getCallback().openShare(fragment, fragment.groupWorkMedia());
            fragment.getTheActivity().performFinish();
        } else {
            MediaNavigator.backToHome(fragment);
        }
    }
}
