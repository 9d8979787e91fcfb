/*
 * Extracts video frames as bitmaps on a dedicated worker thread and delivers them to a
 * BitmapListener. start creates the worker handler and posts InitFrameTask to build the frame
 * source. takeFrame and prepareSequence use workerHandler without a null check, so start must come
 * first. Decoded frames arrive in FrameListener, which cancels the main-handler timeout. release
 * runs finishTask and posts ReleaseTask, which destroys the source and quits the worker looper.
 */
package app.media.thumb;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.prilanor.android.mediakits.thumb.ThumbConfig;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2i;
import selnelio.venus.vision.Video2Image;

import app.log2.Logger;
import app.util.strings.MessageFormatter;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class ThumbReader {
    
    public static final Logger LOG = new Logger(ThumbReader.class.getSimpleName(), null);
    
    /**
     * The starting index for sequence extraction, computed once by prepareSequence.
     */
    public int frameCursor;
    
    public BitmapListener callback;
    
    /**
     * Set by takeFrame; when true, FrameListener releases the reader after delivering a frame.
     */
    public boolean repeat;
    
    public Bitmap bitmap;
    
    /**
     * Runs on every release call; start clears it.
     */
    public Runnable finishTask;
    
    public int seekOffset;
    
    public final Runnable timeoutTask = this::release;
    
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    
    public ThumbConfig thumbConfig;
    
    /**
     * 真正提取帧的源
     */
    public Video2Image frameSource;
    
    public Handler workerHandler;
    /**
     * file path
     */
    public String path;
    
    /**
     * 视频的实际尺寸
     */
    public Size2i size;
    
    public void release() {
        if (finishTask != null) {
            finishTask.run();
        }
        
        // Before start, release only runs finishTask.
        if (workerHandler == null) {
            return;
        }
        
        workerHandler.removeCallbacks(NoopTask.INSTANCE);
        workerHandler.removeCallbacks(timeoutTask);
        workerHandler.post(new ReleaseTask(this));
    }
    
    public void start(BitmapListener callback) {
        finishTask = null;
        
        // A second start does nothing, and the callback given to the first start is kept.
        if (workerHandler == null) {
            workerHandler = Hand.newHandler("ThumbReader");
            
            this.callback = callback;
            if (thumbConfig != null) {
                // Without thumbConfig, path and size must already be set by the caller.
                this.path = thumbConfig.getUri();
                setSize(thumbConfig.getWidth(), thumbConfig.getHeight());
                int width = thumbConfig.getMetaData().width;
                int height = thumbConfig.getMetaData().height;
                Size2i displaySize = new Size2i(width, height);
            }
            workerHandler.post(new InitFrameTask(this, false));
        }
    }
    
    public void takeFrame(int frameIndex, boolean autoRepeat) {
        repeat = autoRepeat;
        workerHandler.post(new DelayedFrameTask(this, autoRepeat, frameIndex));
    }
    
    public void prepareSequence(int durationMs, int frameNum, int flagThreshMs) {
        // Computed only while both values are zero, and later calls reuse them. offsetMs is
        // frameNum - 500 + durationMs. For example, frameNum 600 and durationMs 100 give 200, and
        // with a step of 40 from computeStep, frameCursor becomes 5, since integer division
        // truncates toward zero.
        if (frameCursor == 0 && seekOffset == 0) {
            int readStepMs = MessageFormatter.computeStep(frameNum, durationMs, flagThreshMs, 1);
            int offsetMs = frameNum - (500 - durationMs);
            int frameStart = offsetMs / readStepMs;
            
            seekOffset = offsetMs;
            frameCursor = frameStart;
        }
        
        workerHandler.post(new SequenceFrameTask(this));
    }
    
    public void setSize(int width, int height) {
        this.size = new Size2i(width, height);
    }
    
    public static class BitmapHolder implements BitmapListener {
        
        public Bitmap bitmap;
        
        @Override
        public void onBitmap(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
