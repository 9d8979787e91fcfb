/*
 * Receives the album path of a saved video and writes it into the work's edit info. It then queues
 * the publish-or-save step on the host's UI thread, passing onFinish and onDone through.
 */
package app.media.forward;

import com.prilanor.android.data.ValueCallback;

import selnelio.medialib.controller.MediaWorkMeta;

import app.pager.PageHost;

import kotlin.jvm.functions.Function0;

/**
 * Stores the album path of the saved video and continues on the UI thread.
 *
 * @see PublishOrSaveTask
 */
public final class AlbumPathCallback implements ValueCallback<String> {
    public final MediaWorkMeta meta;
    public final PageHost host;
    public final Runnable onFinish;
    public final Function0 onDone;

    public AlbumPathCallback(MediaWorkMeta meta,
                      PageHost host,
                      Runnable onFinish,
                      Function0 onDone) {
        this.meta = meta;
        this.host = host;
        this.onFinish = onFinish;
        this.onDone = onDone;
    }

    @Override
    public void onComplete(String result) {
        // The path is written before the post, so the queued step runs only after it is in place.
        meta.editVideoInfo.albumPath = result;
        host.postUI(new PublishOrSaveTask(host, onFinish, onDone));
    }
}
