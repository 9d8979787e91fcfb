/*
 * Merges a foreground and a background video with VideoMatteMerger into a timestamped .mp4 in a
 * given directory. The maker passes itself as the encoder client, so start, progress and
 * completion flow through BaseMediaMaker's callbacks. exportVideo sets busy and listener directly
 * rather than through setListener.
 */
package app.media.merge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import selnelio.venus.vision.VideoMatteMerger;

import app.media.maker.base.BaseMediaMaker;
import app.media.maker.base.MakerListener;
import app.util.strings.MessageFormatter;

import java.io.File;

public final class VideoMergeMaker extends BaseMediaMaker {
    
    /**
     * A main-looper handler shared by all instances; MergeCallback uses it to deliver completion
     * on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    public VideoMergeMaker(Context context, String outputDir) {
        super(context, outputDir);
    }
    
    @WorkerThread
    public boolean exportVideo(@NonNull String toDir, @NonNull String fg, @NonNull String bg, @NonNull MakerListener listener) {
        // For example, toDir "/out" gives "/out/<epoch millis>.mp4".
        String dst = MessageFormatter.newBuilderWith(toDir)
                .append(File.separator)
                .append(System.currentTimeMillis())
                .append(".mp4")
                .toString();
        try {
            this.busy = true;
            // Both fields are set before export starts, so callbacks fired during export already
            // see this listener.
            this.listener = listener;
            VideoMatteMerger merger = new VideoMatteMerger(fg, bg);
            merger.export(this, dst);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the listener is not notified; the false return value is the only signal.
            this.busy = false;
            return false;
        }
    }
    
}
