/*
 * Shows the publish-succeeded toast layout on the fragment's activity when run. The activity is
 * fetched at that moment, not when the task is built.
 */
package app.publish.save;

import selnelio.medialib.R;
import selnelio.medialib.module.save.VideoSavedFragment;

import app.toast.ToastManager;

public final class PublishSucceedToast implements Runnable {
    public final VideoSavedFragment fragment;

    @Override
    public final void run() {
        ToastManager.show(this.fragment.getTheActivity(), R.layout.layout_toast_publish_succeed, 17, "", 2000, 0);
    }

    public PublishSucceedToast(VideoSavedFragment videoSavedFragment) {
        this.fragment = videoSavedFragment;
    }
}
