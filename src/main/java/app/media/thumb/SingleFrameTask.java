/*
 * Extracts the frame at a fixed index on the worker thread. Unlike DelayedFrameTask it schedules
 * no timeout, and it does nothing when the frame source is null.
 */
package app.media.thumb;

import selnelio.venus.vision.Video2Image;

import app.handler.AppConfig;
import app.log2.Logger;

public final class SingleFrameTask implements Runnable {
    
    public final ThumbReader owner;
    
    public final int frameIndex;
    
    public SingleFrameTask(ThumbReader owner, int frameIndex) {
        this.owner = owner;
        this.frameIndex = frameIndex;
    }
    
    @Override
    public final void run() {
        ThumbReader state = owner;
        int frameIndex = this.frameIndex;
        Logger logger = AppConfig.LOGGER;
        Video2Image eachSource = state.frameSource;
        if (null != eachSource) {
            eachSource.takeSingleFrame(frameIndex);
        }
    }
}
