/*
 * Paces decoded frames against the target time of a VideoAlign, using two VideoNotes from the
 * host: curr, the frame due to show, and next, the lookahead. The first call to execute or
 * executeOrder primes them. It decodes, renders curr, then decodes again. Later calls advance only
 * while curr lags the target. execute drops frames until it catches up, while executeOrder moves
 * one frame per call. finish returns any held buffers and then calls host.finish.
 */
package selnelio.venus.player;

import android.util.Log;

public final class VideoInter {

    private VideoNote curr;
    private VideoNote next;
    private VideoPlayer host;

    private boolean isFirstFrame = true;

    /**
     * Both notes share one start time, so their relative times are comparable.
     */
    public VideoInter(VideoPlayer host, long startTimestampNs) {
        this.host = host;
        curr = new VideoNote(startTimestampNs);
        next = new VideoNote(startTimestampNs);
    }

    /**
     * Trace with target 100 ms, curr at 40 and a newly decoded next at 66. Because 66 < 100, curr
     * is discarded unrendered and the notes swap, so curr is 66. next is decoded again, say to
     * 100, and the loop ends. curr (66) is then rendered and the notes swap, leaving curr at 100.
     */
    private void decodeNextFrame(long targetNs) {
        host.decodeNextFrame(next, curr);
        long nextPtsNs = next.getTimestampNs();

        // 丢帧, 直到追上目标时间
        while (nextPtsNs < targetNs) {
            Log.e("VideoInter", String.format("drop frame(%d, %d)", targetNs, nextPtsNs));

            // 如果 next 的 pts 仍小于目标点, 丢弃 curr, 并用 next 中的内容覆盖 curr
            curr.discard();

            // swap next -> curr
            swapNotes();

            // 更新 next
            host.decodeNextFrame(next, curr);
            nextPtsNs = next.getTimestampNs();

            // Ends at end of stream, when neither note holds a frame, so catching up cannot loop
            // forever.
            if (!next.hasFrame && !curr.hasFrame) // EOS
                break;
        }

        // swap next -> curr
        curr.release();
        swapNotes();
    }

    private void interpolate(VideoAlign align) {
        long targetNs = align.getTimestampNs();
        long currPtsNs = curr.getTimestampNs();

        // When curr is already at or past the target, nothing is decoded and the current frame
        // stays in place.
        if (currPtsNs < targetNs) {
            decodeNextFrame(targetNs);
        } else {
            Log.e("VideoInter",
                    String.format("inter frame(%d, %d)", targetNs, currPtsNs));
        }
    }

    private void swapNotes() {
        VideoNote tmpNote = curr;
        curr = next;
        next = tmpNote;
    }

    public void execute(VideoAlign align) {
        if (isFirstFrame) {
            isFirstFrame = false;

            // 同步补帧机制, 用于初始
            host.decodeNextFrame(curr, next);
            curr.release();
            host.decodeNextFrame(curr, next);
        } else {
            if (curr.hasFrame && next.hasFrame)
                interpolate(align);
            else
                Log.e("VideoInter", "no packet to decode");
        }
    }

    public void executeOrder(VideoAlign align) {
        if (isFirstFrame) {
            isFirstFrame = false;

            // 同步补帧机制, 用于初始
            host.decodeNextFrame(curr, next);
            curr.release();
            host.decodeNextFrame(curr, next);
        } else {
            if (curr.hasFrame && next.hasFrame) {
                long targetNs = align.getTimestampNs();
                // Compares start plus presentation time, not the relative time that execute uses.
                long currPtsNs = curr.getEncoderTimestampNs();

                if (currPtsNs < targetNs) {
                    // 直接顺序插值
                    host.decodeNextFrame(next, curr);

                    // swap curr <- next
                    curr.release();
                    swapNotes();
                } else {
                    Log.e("VideoInter",
                            String.format("inter frame(%d, %d)", targetNs, currPtsNs));
                }
            } else {
                Log.e("VideoInter", "no packet to decode");
            }
        }
    }

    public void finish() {
        // Only notes still holding a buffer are discarded, so no buffer is returned twice.
        if (curr.isAvailable)
            curr.discard();

        if (next.isAvailable)
            next.discard();

        host.finish();
    }

    public void restart() {
        // Resets only the times; any buffers held stay held.
        curr.setTimeNs(0);
        next.setTimeNs(0);
    }
}
