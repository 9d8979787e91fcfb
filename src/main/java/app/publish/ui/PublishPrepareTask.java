/*
 * Prepares the fragment for publishing: it trims the output's video path list, starts exporting
 * the edited video with PublishCallback, queues PublishViewUpdater for when the fragment is
 * visible, and finally sets publishPrepared.
 */
package app.publish.ui;

import app.media.forward.MediaNavigator;

import selnelio.medialib.module.publish.MediaPublishFragment;
import selnelio.venus.vision.Vision;

public final class PublishPrepareTask implements Runnable {
    public final MediaPublishFragment fragment;

    public PublishPrepareTask(MediaPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        MediaPublishFragment fragment = this.fragment;
        // Drop videos longer than five minutes
        for (int index = fragment.getOutput().mPublishVideoPath.size() - 1; index >= 0; index--) {
            // Walking backward means a removal never shifts an index that is still to be checked.
            if (Vision.getMediaInfo(fragment.getOutput().mPublishVideoPath.get(index)).durationMs > 300000) {
                fragment.getOutput().mPublishVideoPath.remove(index);
            }
        }
        MediaNavigator.exportVideo(fragment, fragment.getOutput().editVideoInfo.filepath).then(new PublishCallback(fragment));
        fragment.postVisible(new PublishViewUpdater(fragment));
        // The flag is set once the export call has returned, not on the callback.
        fragment.publishPrepared = true;
    }
}
