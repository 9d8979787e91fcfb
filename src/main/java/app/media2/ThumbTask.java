/*
 * Starts a ThumbReader for a path and prepares a thumbnail sequence with the given size, quality,
 * max size and type. Each produced bitmap goes through a BitmapCountCallback.
 */
package app.media2;

import com.prilanor.android.data.ValueCallback;

import app.media.thumb.ThumbReader;

public final class ThumbTask implements Runnable {
    public final int taskId;
    public final ValueCallback callback;
    public final Runnable onDone;
    public final String path;
    public final int width;
    public final int height;
    public final int quality;
    public final int maxSize;
    public final int type;

    public ThumbTask(int taskId, ValueCallback callback, Runnable onDone, String path, int width, int height, int quality, int maxSize, int type) {
        this.taskId = taskId;
        this.callback = callback;
        this.onDone = onDone;
        this.path = path;
        this.width = width;
        this.height = height;
        this.quality = quality;
        this.maxSize = maxSize;
        this.type = type;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        ValueCallback callback = this.callback;
        Runnable onDone = this.onDone;
        String path = this.path;
        int width = this.width;
        int height = this.height;
        int quality = this.quality;
        int maxSize = this.maxSize;
        int type = this.type;

        ThumbReader thumbReader = new ThumbReader();
        // taskId is passed as BitmapCountCallback's expectedCount. It caps how many bitmaps reach
        // callback and sets when onDone runs. The listener is installed before path and size are
        // set, and prepareSequence comes last.
        thumbReader.start(new BitmapCountCallback(taskId, callback, onDone));
        thumbReader.path = path;
        thumbReader.setSize(width, height);
        thumbReader.prepareSequence(quality, maxSize, type);
    }
}
