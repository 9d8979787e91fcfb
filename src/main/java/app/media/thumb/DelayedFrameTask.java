/*
 * Asks ThumbReader's frame source for one frame on the worker thread, while a 2-second timer is
 * pending on the main handler.
 */
package app.media.thumb;

import selnelio.venus.vision.Video2Image;

import app.handler.AppConfig;
import app.log2.Logger;

public final class DelayedFrameTask implements Runnable {
    
    public final ThumbReader owner;
    
    public final boolean autoRepeat;
    
    public final int frameIndex;
    
    public DelayedFrameTask(ThumbReader owner, boolean autoRepeat, int frameIndex) {
        this.owner = owner;
        this.autoRepeat = autoRepeat;
        this.frameIndex = frameIndex;
    }
    
    @Override
    public final void run() {
        ThumbReader thumb = owner;
        boolean repeat = autoRepeat;
        int frameIndex = this.frameIndex;
        
        // With autoRepeat set, timeoutTask releases the reader if extraction has not returned
        // within 2000 ms; without it, a no-op placeholder is scheduled. Both are removed once
        // takeSingleFrame returns, and FrameListener also removes them when a frame arrives.
        thumb.mainHandler.postDelayed(repeat ? thumb.timeoutTask : NoopTask.INSTANCE, 2000L);
        Logger logger = AppConfig.LOGGER;
        Video2Image eachSource2 = thumb.frameSource;
        if (null != eachSource2) {
            eachSource2.takeSingleFrame(frameIndex);
        }
        thumb.mainHandler.removeCallbacks(thumb.timeoutTask);
        thumb.mainHandler.removeCallbacks(NoopTask.INSTANCE);
    }
}
