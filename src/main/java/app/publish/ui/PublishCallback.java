/*
 * Serves as the completion callback for the export that PublishPrepareTask starts, and keeps a
 * reference to the fragment.
 */
package app.publish.ui;

import com.prilanor.android.data.ValueCallback;

import selnelio.medialib.module.publish.MediaPublishFragment;

public final class PublishCallback implements ValueCallback {
    public final MediaPublishFragment fragment;

    public PublishCallback(MediaPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Object value) {
        // The result is not used.
    }
}
