/*
 * Keeps a TextAnimation engine and a TextVideo drawer on one handler thread, and each public
 * method runs its work inline when already on that thread or posts it there. Playback is a chain
 * of posted tasks: startPreview draws a frame, and refreshNextFrame re-posts until the engine has
 * no next frame, when finishPreview asks the client whether to begin again. SeekStack merges seeks
 * and marker moves coming from other threads, so only the newest timestamp is drawn while the
 * render thread is busy. The volatile playing and working flags are shared across threads; start
 * must come before play, and prepare runs once until reset.
 */
package selnelio.venus.vision;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.encoder.VideoEncoderBuffer;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Vec2f;

import java.util.ArrayList;

public final class TextVideoServer {
    public static final String CRASH_LOG_1 = "要先清除旧数据，才能添加新数据";
    public static final String CRASH_LOG_2 = "没有可用的文本行";
    public static final String CRASH_LOG_3 = "duration < last.outPoint";
    public static final String CRASH_LOG_4 = "line.text is empty";
    public static final String CRASH_LOG_5 = "line.chunk is empty";
    public static final String CRASH_LOG_6 = "curr.inPoint <= prev.inPoint";

    /**
     * Written from any thread and read on the render thread. Clearing it ends the self-posting
     * frame loop at its next check, so at most one frame task that is already queued still draws.
     */
    private volatile boolean playing = false;
    /**
     * Set once prepare or prepareBlock has validated its input, and cleared only by reset. It
     * blocks a second prepare and gates updateTextAttribute.
     */
    private volatile boolean working = false;

    private final Handler handler;
    private final TextAnimation engine;
    private final TextVideo drawer;
    private final TextVideoClient client;
    private final SeekStack stack;

    /**
     * The handler's looper serves as the render thread: every Looper.myLooper() check in this
     * class compares against it to decide between running inline and posting.
     */
    public TextVideoServer(TextVideoClient clienter) {
        client = clienter;
        stack = new SeekStack();
        engine = new TextAnimation();
        drawer = new TextVideo(engine, clienter);
        handler = Hand.newHandler("TextVideoServer");
    }

    /**
     * Runs on the render thread once the engine has no more frames. If the client's
     * onPreviewCompleted returns true, the presentation is begun again and preview restarts,
     * giving a loop; otherwise playing is cleared and the frame chain stops.
     */
    private void finishPreview() {
        Log.e("TextVideoServer", "finishPreview()");
        if (client.onPreviewCompleted()) {
            engine.presentationBegin();
            startPreview();
        } else {
            playing = false;
        }
    }

    /**
     * Captures whether the engine was inside a text line frame before the jump, so the drawer can
     * compare the old and new state when it redraws. Unlike seekInternal, it sends no
     * seek-completed callback and does not touch SeekStack.
     */
    private void jumpInternal(@NonNull PhotoMarker marker) {
        boolean lastInFrame = engine.inTextLineFrame();
        engine.jumpTo(marker);
        drawer.drawCurrentFrame(engine.inTextLineFrame(), lastInFrame);

        if (!engine.hasNextFrame()) {
            finishPreview();
        }
    }

    /**
     * Applies the first requested in-point, then drains SeekStack. next() returns only the newest
     * pushed timestamp and zeroes the count, so requests pushed meanwhile collapse into one more
     * redraw: pushes of 100, 200 and 300 during the first redraw yield one extra move, to 300. The
     * marker from the first call is reused for every drained timestamp.
     */
    private void moveMarkerIn(@NonNull PhotoMarker marker, long timestamp) {
        boolean lastInFrame = engine.inTextLineFrame();
        engine.movePhotoMarkerInPoint(marker, timestamp);
        drawer.drawCurrentFrame(engine.inTextLineFrame(), lastInFrame);
        client.onSeekCompleted(timestamp);

        while (stack.hasNext()) {
            timestamp = stack.next();
            boolean lastFrame = engine.inTextLineFrame();
            engine.movePhotoMarkerInPoint(marker, timestamp);
            drawer.drawCurrentFrame(engine.inTextLineFrame(), lastFrame);
            client.onSeekCompleted(timestamp);
        }
        // Ends the session, so the next movePhotoMarkerInPoint from another thread posts fresh
        // work instead of only pushing.
        stack.finish();
    }

    /**
     * Uses the same merging loop as moveMarkerIn, applied to the marker's out-point.
     */
    private void moveMarkerOut(@NonNull PhotoMarker marker, long timestamp) {
        boolean lastInFrame = engine.inTextLineFrame();
        engine.movePhotoMarkerOutPoint(marker, timestamp);
        drawer.drawCurrentFrame(engine.inTextLineFrame(), lastInFrame);
        client.onSeekCompleted(timestamp);

        while (stack.hasNext()) {
            timestamp = stack.next();
            boolean lastFrame = engine.inTextLineFrame();
            engine.movePhotoMarkerOutPoint(marker, timestamp);
            drawer.drawCurrentFrame(engine.inTextLineFrame(), lastFrame);
            client.onSeekCompleted(timestamp);
        }
        stack.finish();
    }

    /**
     * Each frame is drawn in its own posted task, so seeks, setting changes and other posted work
     * can run between frames. The playing check before each post is what lets pause, seekTo and
     * similar calls stop the chain.
     */
    private void refreshNextFrame() {
        if (playing) {
            if (engine.hasNextFrame()) {
                handler.post(() -> {
                    drawer.drawNextFrame();
                    refreshNextFrame();
                });
            } else {
                finishPreview();
            }
        }
    }

    /**
     * Each seek redraws with the text-line state from before and after, reports the timestamp to
     * the client, and then drains newer timestamps from SeekStack as moveMarkerIn does. Reaching
     * the end of the frames here triggers finishPreview, just as playback would.
     */
    private void seekInternal(long timestamp) {
        boolean lastInFrame = engine.inTextLineFrame();
        engine.seekTo(timestamp);
        drawer.drawCurrentFrame(engine.inTextLineFrame(), lastInFrame);
        client.onSeekCompleted(timestamp);

        while (stack.hasNext()) {
            timestamp = stack.next();
            boolean lastFrame = engine.inTextLineFrame();
            engine.seekTo(timestamp);
            drawer.drawCurrentFrame(engine.inTextLineFrame(), lastFrame);
            client.onSeekCompleted(timestamp);
        }

        if (!engine.hasNextFrame()) {
            finishPreview();
        }
        // finishIfDrained ends the session only if nothing was pushed after the drain loop. If a
        // push arrived in that gap, another seek to that timestamp is posted rather than dropped.
        if (!stack.finishIfDrained()) {
            handler.post(() -> seekInternal(stack.next()));
        }
    }

    /**
     * Requires the engine to be in presentation, which start() begins; otherwise it only logs. The
     * first frame is drawn inline before the posted chain takes over.
     */
    private void startPreview() {
        if (engine.inPresentation()) {
            playing = true;
            engine.startPreview();
            drawer.drawNextFrame();
            refreshNextFrame();
        } else {
            Log.e("TextVideoServer", "没有调用 start() 或者没有设置 surface");
        }
    }

    public void advance() {
        handler.post(drawer::advance);
    }

    public void changeFontSize(int changeHeight) {
        handler.post(() -> {
            drawer.changeFontSize(changeHeight);
            drawer.refreshCaption();
        });
    }

    /**
     * This is the thread rule used by most methods here: inline on the render thread, posted from
     * anywhere else, so the engine call itself runs on the render thread.
     */
    public void clearScreenByColor(int color) {
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(() -> engine.drawSolidColor(color));
        } else {
            engine.drawSolidColor(color);
        }
    }

    /**
     * Posted Runnables carry what 0, so removeMessages(0) drops pending frame, seek and setting
     * tasks. The teardown task is queued after that, destroys the engine and then quits the looper
     * safely.
     */
    public void destroy() {
        playing = false;
        handler.removeMessages(0);
        handler.post(() -> {
            engine.destroy();
            handler.getLooper().quitSafely();
        });
    }

    public void fallback() {
        handler.post(drawer::fallback);
    }

    /**
     * Reads the drawer directly on the calling thread, not through the handler.
     */
    public Vec2f getOffset() {
        return drawer.getOffset();
    }

    public TextAnimation getTextAnimation() {
        return engine;
    }

    public TextAttribute getTextAttribute() {
        return drawer.getTextAttribute();
    }

    /**
     * Queues arbitrary work behind everything already posted to the render thread.
     */
    public void invoke(Runnable action) {
        handler.post(action);
    }

    public boolean isInChunk(float x, float y) {
        return drawer.isInChunk(x, y);
    }

    public boolean isPaused() {
        return !playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isRenderThread() {
        return Looper.myLooper() == handler.getLooper();
    }

    public boolean isWorking() {
        return working;
    }

    /**
     * Seeks without merging: any active SeekStack session is ended first, then seekInternal runs
     * inline or is posted. Unlike seekTo, it may be called on the render thread, and it leaves
     * playing unchanged.
     */
    public void jumpTo(long timestamp) {
        stack.finish();
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(() -> seekInternal(timestamp));
        } else {
            seekInternal(timestamp);
        }
    }

    /**
     * The drawer produces the video from the encoder buffer on the render thread; a null cover is
     * passed through as it is.
     */
    public void makeVideo(@NonNull VideoEncoderBuffer encoderBuffer,
                          @Nullable CoverDescription coverInfo) {
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(() -> {
                drawer.makeVideo(encoderBuffer, coverInfo);
            });
        } else {
            drawer.makeVideo(encoderBuffer, coverInfo);
        }
    }

    /**
     * Must be called from a thread other than the render thread, where it throws. Playing is
     * cleared to stop the frame chain. The first call opens a SeekStack session and posts the
     * move; later calls during that session only push their timestamp, so their marker argument is
     * not used.
     */
    public void movePhotoMarkerInPoint(@NonNull PhotoMarker marker, long timestamp) {
        if (Looper.myLooper() != handler.getLooper()) {
            playing = false;
            if (stack.isWorking()) {
                stack.push(timestamp);
            } else {
                stack.begin();
                handler.post(() -> moveMarkerIn(marker, timestamp));
            }
        } else {
            throw new IllegalStateException("It can not seek in render thread");
        }
    }

    /**
     * Follows the same thread rule and merging as movePhotoMarkerInPoint, for the out-point.
     */
    public void movePhotoMarkerOutPoint(@NonNull PhotoMarker marker, long timestamp) {
        if (Looper.myLooper() != handler.getLooper()) {
            playing = false;
            if (stack.isWorking()) {
                stack.push(timestamp);
            } else {
                stack.begin();
                handler.post(() -> moveMarkerOut(marker, timestamp));
            }
        } else {
            throw new IllegalStateException("It can not seek in render thread");
        }
    }

    /**
     * The paused callback is posted, so it reaches the client after any frame task already queued.
     */
    public void pause() {
        Log.e("TextVideoServer", "pause()");
        playing = false;
        handler.post(() -> client.onPreviewPaused());
    }

    public void play() {
        Log.e("TextVideoServer", "play()");
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(this::startPreview);
        } else {
            startPreview();
        }
    }

    /**
     * Validates on the calling thread before any work is posted: no earlier data still loaded, at
     * least one line, last outPoint not past duration, non-empty text when the drawer's layout
     * style is 0 or a non-null chunk otherwise, and strictly increasing inPoints. For example,
     * inPoints 0, 500, 500 fail at index 2. Only the last line's outPoint is compared with
     * duration.
     */
    public void prepare(@NonNull ArrayList<TextLine> lines, long duration) {
        Log.e("TextVideoServer", "prepare()");
        if (working) {
            throw new IllegalStateException("要先清除旧数据，才能添加新数据");
        }

        final int count = lines.size();
        if (lines.size() < 1) {
            throw new IllegalStateException("没有可用的文本行");
        }
        if (lines.get(count - 1).outPoint > duration) {
            throw new IllegalArgumentException("duration < last.outPoint");
        }
        // The layout style read here is the drawer's, so setLayoutStyle must run before prepare
        // for the right field to be checked.
        if (drawer.getLayoutStyle() == 0) {
            for (TextLine line : lines) {
                if (TextUtils.isEmpty(line.text)) {
                    throw new IllegalArgumentException("line.text is empty");
                }
            }
        } else {
            for (TextLine line : lines) {
                if (line.chunk == null) {
                    throw new IllegalArgumentException("line.chunk is empty");
                }
            }
        }
        for (int i = 1; i < count; ++i) {
            final TextLine curr = lines.get(i);
            final TextLine prev = lines.get(i - 1);
            if (curr.inPoint <= prev.inPoint) {
                throw new IllegalArgumentException("curr.inPoint <= prev.inPoint");
            }
        }

        // working is set before the hand-off, so a second prepare fails at once even while
        // drawer.prepare is still queued.
        working = true;
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(() -> {
                drawer.prepare(lines, duration);
            });
        } else {
            drawer.prepare(lines, duration);
        }
    }

    /**
     * Applies the same validation as prepare to each block's textLine, then hands the blocks to
     * the drawer.
     */
    public void prepareBlock(@NonNull ArrayList<TextBlock> blocks, long duration) {
        if (working) {
            throw new IllegalStateException("要先清除旧数据，才能添加新数据");
        }

        final int count = blocks.size();
        if (blocks.size() < 1) {
            throw new IllegalStateException("没有可用的文本行");
        }
        if (blocks.get(count - 1).textLine.outPoint > duration) {
            throw new IllegalArgumentException("duration < last.outPoint");
        }
        if (drawer.getLayoutStyle() == 0) {
            for (TextBlock block : blocks) {
                if (TextUtils.isEmpty(block.textLine.text)) {
                    throw new IllegalArgumentException("line.text is empty");
                }
            }
        } else {
            for (TextBlock block : blocks) {
                if (block.textLine.chunk == null) {
                    throw new IllegalArgumentException("line.chunk is empty");
                }
            }
        }
        for (int i = 1; i < count; ++i) {
            final TextBlock curr = blocks.get(i);
            final TextBlock prev = blocks.get(i - 1);
            if (curr.textLine.inPoint <= prev.textLine.inPoint) {
                throw new IllegalArgumentException("curr.inPoint <= prev.inPoint");
            }
        }

        working = true;
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(() -> {
                drawer.prepareBlock(blocks, duration);
            });
        } else {
            drawer.prepareBlock(blocks, duration);
        }
    }

    /**
     * Redraws the current image, then tells the client, on the render thread.
     */
    public void refresh() {
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(() -> {
                engine.refreshImage();
                client.onFrameRefreshed();
            });
        } else {
            engine.refreshImage();
            client.onFrameRefreshed();
        }
    }

    public void refreshCaptioin() {
        handler.post(() -> {
            drawer.refreshCaption();
        });
    }

    /**
     * Clears both flags so prepare is accepted again, drops queued posted tasks, then clears the
     * drawer's lines.
     */
    public void reset() {
        Log.e("TextVideoServer", "reset()");
        playing = false;
        working = false;
        handler.removeMessages(0);
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(drawer::clearLines);
        } else {
            drawer.clearLines();
        }
    }

    /**
     * Merged seek from a thread other than the render thread: the first call begins a session and
     * posts seekInternal, and later calls while it is active only record the newest timestamp for
     * the drain loop.
     */
    public void seekTo(long timestamp) {
        if (Looper.myLooper() != handler.getLooper()) {
            playing = false;
            if (stack.isWorking()) {
                stack.push(timestamp);
            } else {
                stack.begin();
                handler.post(() -> seekInternal(timestamp));
            }
        } else {
            throw new IllegalStateException("It can not seek in render thread");
        }
    }

    public void setActiveChunk(boolean isActive) {
        handler.post(() -> {
            drawer.setIsNeedToDrawBorder(isActive);
        });
    }

    /**
     * This and the other drawer setters not wrapped in a post run on the calling thread.
     */
    public void setAnchorAndOffset(Vec2f anchor, Vec2f offset) {
        drawer.setAnchor(anchor);
        drawer.setOffset(offset);
    }

    public void setBorderDistance(float distance) {
        drawer.setBorderDistance(distance);
    }

    /**
     * The offset is reset before the new style is applied, then the caption is redrawn through a
     * posted refresh.
     */
    public void setCaptionStyle(int style) {
        drawer.resetOffset();
        drawer.setCaptionStyle(style);
        refreshCaptioin();
    }

    public void setChunkBorderInfo(StrokeInfo strokeInfo) {
        drawer.setChunkBorderStrokeInfo(strokeInfo);
    }

    /**
     * Unlike setHAlign and setVAlign, the default alignments are stored without a redraw.
     */
    public void setDefaultHAlign(int hAlign) {
        drawer.setDefaultHAlign(hAlign);
    }

    public void setDefaultVAlign(int vAlign) {
        drawer.setDefaultVAlign(vAlign);
    }

    public void setDuckStyle(int duckStyle) {
        engine.setDuckingStyle(duckStyle);
    }

    public void setHAlign(int hAlign) {
        drawer.setHAlign(hAlign);
        refreshCaptioin();
    }

    /**
     * Engine and drawer get the same layout style; prepare validates lines against the drawer's
     * value.
     */
    public void setLayoutStyle(int layoutStyle) {
        engine.setLayoutStyle(layoutStyle);
        drawer.setLayoutStyle(layoutStyle);
    }

    public void setOpenAnimation(boolean canPlayAnim) {
        drawer.setOpenAnimation(canPlayAnim);
    }

    public void setPerformanceMode(boolean performanceMode) {
        handler.post(() -> {
            drawer.setPerformanceMode(performanceMode);
        });
    }

    public void setRendererOptimize(boolean rendererOptimize) {
        handler.post(() -> {
            engine.setRendererOptimize(rendererOptimize);
        });
    }

    public void setVAlign(int vAlign) {
        drawer.setVAlign(vAlign);
        refreshCaptioin();
    }

    public void setVerticalRightPadding(int padding) {
        drawer.setVerticalRightPadding(padding);
    }

    /**
     * When paused, the image is refreshed so the new location shows at once; while playing, no
     * extra refresh is made.
     */
    public void setVideoLocation(float progress, float speed) {
        handler.post(() -> {
            engine.setVideoLocation(progress, speed);
            if (!playing) {
                engine.refreshImage();
            }
        });
    }

    /**
     * Clears playing and begins the engine's presentation. startPreview refuses to draw unless the
     * engine reports being in presentation.
     */
    public void start() {
        playing = false;
        Log.e("TextVideoServer", "start()");
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(engine::presentationBegin);
        } else {
            engine.presentationBegin();
        }
    }

    /**
     * Only clears the flag: the chain stops at its next check, but queued tasks are not removed
     * and the engine is not called.
     */
    public void stop() {
        Log.e("TextVideoServer", "stop()");
        playing = false;
    }

    /**
     * Works like destroy but keeps the looper: pending posted tasks are dropped and the engine is
     * suspended.
     */
    public void suspend() {
        playing = false;
        handler.removeMessages(0);
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(engine::suspend);
        } else {
            engine.suspend();
        }
    }

    public void translateChunkByOffset(float x, float y) {
        handler.post(() -> {
            drawer.setChunkOffset(x, y);
        });
    }

    public void translateChunkByPos(float x, float y) {
        handler.post(() -> {
            drawer.setChunkLocation(x, y);
        });
    }

    /**
     * Does nothing until prepare has run. The lambda reads playing when it runs on the render
     * thread, not when it was posted.
     */
    public void updateTextAttribute() {
        Log.e("TextVideoServer", "updateTextAttribute()");
        if (working) {
            if (Looper.myLooper() != handler.getLooper()) {
                handler.post(() -> {
                    drawer.updateTextAttribute(playing);
                });
            } else {
                drawer.updateTextAttribute(playing);
            }
        }
    }

    /**
     * Holds only the newest requested timestamp, a count of pushes since the last next(), and
     * whether a seek session is active. It is synchronized because pushes come from caller threads
     * while reads happen on the render thread. For example, push(10) then push(20) leaves count 2,
     * and next() returns 20 and resets count to 0.
     */
    public static final class SeekStack {
        private long timestamp;
        private boolean working;
        private int count;

        private SeekStack() {
        }

        /**
         * Zeroes the count so pushes from an earlier session cannot leak into this one.
         */
        public synchronized void begin() {
            count = 0;
            working = true;
        }

        public synchronized void finish() {
            working = false;
        }

        /**
         * Ends the session only when nothing is pending, and returns false if a push arrived so
         * the caller can post another pass.
         */
        private synchronized boolean finishIfDrained() {
            if (count > 0) {
                return false;
            }
            working = false;
            return true;
        }

        public synchronized boolean hasNext() {
            return count > 0;
        }

        public synchronized boolean isWorking() {
            return working;
        }

        public synchronized long next() {
            count = 0;
            return timestamp;
        }

        public synchronized void push(long timestamp) {
            ++count;
            this.timestamp = timestamp;
        }
    }

    /**
     * Stops playback and jumps to the marker, inline or posted; this path does not use SeekStack.
     */
    public void jumpTo(@NonNull PhotoMarker marker) {
        playing = false;
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(() -> jumpInternal(marker));
        } else {
            jumpInternal(marker);
        }
    }
}
