/*
 * Asks the frame source, on the worker thread, to extract frames in sequence from the reader's
 * frameCursor as it stands when the task runs. It does nothing if the source is null.
 */
package app.media.thumb;

import selnelio.venus.vision.Video2Image;

import app.handler.AppConfig;
import app.log2.Logger;

public final class SequenceFrameTask implements Runnable {
    
    public final ThumbReader owner;
    
    public SequenceFrameTask(ThumbReader owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        ThumbReader thumb = owner;
        Logger logger = AppConfig.LOGGER;
        
        Video2Image eachSource = thumb.frameSource;
        if (null != eachSource) {
            eachSource.takeSequenceFrames(thumb.frameCursor);
        }
    }
}
