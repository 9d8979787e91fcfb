/*
 * Destroys the frame source on the worker thread and then quits that thread's looper with
 * quitSafely, so messages that are already due still run first.
 */
package app.media.thumb;

import com.prilanor.android.logcat.core.LoggerLevel;

public final class ReleaseTask implements Runnable {
    
    public final ThumbReader owner;
    
    public ReleaseTask(ThumbReader owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        ThumbReader thumbReader2 = owner;
        
        if (null != thumbReader2.frameSource) {
            thumbReader2.frameSource.destroy();
            thumbReader2.frameSource = null;
        }
        
        ThumbReader.LOG.log(LoggerLevel.DEBUG, "destroy().");
        // workerHandler stays non-null afterwards, but its looper has quit, so later posts are not
        // delivered.
        thumbReader2.workerHandler.getLooper().quitSafely();
    }
}
