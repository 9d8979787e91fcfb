/*
 * Tells the video library adapter that its whole data set changed, then runs the given callback.
 * The callback therefore always runs after the notification.
 */
package app.editing.material.ui.video;

import androidx.recyclerview.widget.RecyclerView;

import com.selvinor.module.editing.material.old.videolib.VideoLibAdapter;

public final class NotifyThenRunTask implements Runnable {

    public final VideoLibAdapter adapter;

    public final Runnable callback;

    public NotifyThenRunTask(VideoLibAdapter adapter_, Runnable callback_) {
        adapter = adapter_;
        callback = callback_;
    }

    @Override
    final public void run() {
        final RecyclerView.Adapter target = adapter;
        Runnable next = callback;
        target.notifyDataSetChanged();
        // The callback is run directly, so it must not be null.
        next.run();
    }
}
