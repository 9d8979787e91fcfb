/*
 * Re-enables the share button, sets the save label to the save-to-album string, and shows the
 * publish-succeeded toast layout.
 */
package app.publish.ui;

import android.view.View;
import android.widget.FrameLayout;

import app.toast.ToastManager;

import selnelio.medialib.R;
import selnelio.medialib.module.publish.MediaPublishFragment;

public final class PublishViewUpdater implements Runnable {
    public final MediaPublishFragment fragment;

    public PublishViewUpdater(MediaPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        MediaPublishFragment fragment = this.fragment;
        View view = fragment.getView();
        // Returns early when the fragment has no view, so none of the updates below run.
        if (view == null) {
            return;
        }
        ((FrameLayout) (view == null ? null : view.findViewById(R.id.flShareTikTok))).setEnabled(true);
        fragment.saveLabel.setText(fragment.getString(R.string.save_to_album));
        ToastManager.show(fragment.getTheActivity(), R.layout.layout_toast_publish_succeed, 17, "", 2000, 0);
    }
}
