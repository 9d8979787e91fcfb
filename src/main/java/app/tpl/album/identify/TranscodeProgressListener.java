/*
 * Turns transcoder state reports for one queued item into handler messages. On success or failure
 * it also runs the completion hook that advances the queue.
 */
package app.tpl.album.identify;

import android.os.Message;

import com.prilanor.android.media.content.MediaFile;

import app.media.maker.base.MakerListener;

public final class TranscodeProgressListener implements MakerListener {
    public final MediaLoader queue;
    public final int stageIndex;
    public final int index;
    public final MediaLoader.MediaSpec item;
    public final Runnable onDone;

    public TranscodeProgressListener(MediaLoader queue, int stageIndex, int index, MediaLoader.MediaSpec item, Runnable onDone) {
        this.queue = queue;
        this.stageIndex = stageIndex;
        this.index = index;
        this.item = item;
        this.onDone = onDone;
    }

    @Override
    public final void reportState(int state, float progress, String path) {
        switch (state) {
            case 2: {
                Message msg = queue.handler.obtainMessage(1);
                // Progress is offset by stage so that stages stack; for example, stage 1 at
                // progress 0.423 gives 100 + ceil(42.3) = 143.
                msg.arg1 = this.stageIndex * 100 + (int) Math.ceil(progress * 100.0F);
                msg.sendToTarget();
                break;
            }
            case 4: {
                Message msg = queue.handler.obtainMessage(2);
                // The result message carries the item's list index, the output path as a MediaFile
                // and the original spec.
                msg.obj = new MediaLoader.LoadResult(this.index, new MediaFile(path), this.item);
                msg.sendToTarget();
                this.onDone.run();
                break;
            }
            case -1:
                // Failure sends message 2 with no result object, then still advances the queue.
                // Any other state is ignored.
                queue.handler.sendEmptyMessage(2);
                this.onDone.run();
        }

    }
}
