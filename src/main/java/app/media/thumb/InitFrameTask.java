/*
 * Builds the Video2Image frame source on the worker thread. It wires in a FrameListener with the
 * chosen pixel format, the reader's path and size, and a callback that releases the reader.
 */
package app.media.thumb;

import com.prilanor.android.logcat.core.LoggerLevel;

import selnelio.venus.vision.Video2Image;

import app.handler.AppConfig;
import app.log2.Logger;

public final class InitFrameTask implements Runnable {
    
    public final ThumbReader owner;
    
    public final boolean useRgb565;
    
    public InitFrameTask(ThumbReader owner, boolean useRgb565) {
        this.owner = owner;
        this.useRgb565 = useRgb565;
    }
    
    @Override
    public final void run() {
        ThumbReader tReader = owner;
        boolean rgb565 = useRgb565;
        try {
            Logger logger = AppConfig.LOGGER;
            // tReader.size must already be set, either from thumbConfig in start or through
            // setSize.
            tReader.frameSource = new Video2Image(new FrameListener(tReader, rgb565),
                    tReader.path,
                    () -> tReader.release(),
                    tReader.size.width, tReader.size.height, true);
        } catch (Exception e) {
            // If construction throws, frameSource is not assigned and the reader is released.
            ThumbReader.LOG.log(LoggerLevel.ERROR, e);
            tReader.release();
        }
    }
}
