/*
 * A shared Runnable that does nothing, posted as a placeholder timer that can be removed when
 * auto-repeat is off.
 */
package app.media.thumb;

import app.log2.Logger;

public final class NoopTask implements Runnable {
    
    public static final NoopTask INSTANCE = new NoopTask();
    
    @Override
    public final void run() {
        Logger logger = ThumbReader.LOG;
    }
}
