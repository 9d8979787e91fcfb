/*
 * Receives a file's metadata and builds a description string from it. It then starts an
 * AvRemuxPathTask for the stored path on the background pool, with the callback wrapped in
 * MainThreadCallback as its target.
 */
package app.media2;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.mediakits.entity.MetaData;

import app.media.remux.AvRemuxPathTask;
import app.player.task.ThreadPools;
import app.util.AppUtils;
import app.util.strings.MessageFormatter;

import java.io.Serializable;

public final class MetaInfoCallback implements ValueCallback, Serializable {
    public final String path;
    public final String title;
    public final String prefix;
    public final ValueCallback callback;

    public MetaInfoCallback(String path, String title, String prefix, ValueCallback callback) {
        this.path = path;
        this.title = title;
        this.prefix = prefix;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Object message) {
        String path = this.path;
        String title = this.title;
        String prefix = this.prefix;
        ValueCallback callback = this.callback;

        // The incoming value must be MetaData, or the cast throws ClassCastException.
        MetaData metaData = (MetaData) message;
        // Description shape is prefix[duration][width*height][current time]. For example, a
        // 1920x1080 clip gives prefix[<duration>][1920*1080][<now>].
        String desc = MessageFormatter.newBuilderConcatPair(prefix, "[")
                .append(AppUtils.formatTime(metaData.duration, true))
                .append("][")
                .append(metaData.width)
                .append("*")
                .append(metaData.height)
                .append("][")
                .append(AppUtils.getCurrentTimeString())
                .append("]")
                .toString();

        // The wrapper moves the result back onto the main thread and requires it to be a String.
        MainThreadCallback target = new MainThreadCallback(callback);
        ThreadPools.execute2(new AvRemuxPathTask(path, target, title, desc));
    }
}
