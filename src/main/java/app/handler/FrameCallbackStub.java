/*
 * Choreographer frame callback whose doFrame ignores every frame; subclasses may override it.
 */
package app.handler;

import android.view.Choreographer;

public class FrameCallbackStub implements Choreographer.FrameCallback {
    @Override
    public void doFrame(long frameTimeNanos) {
    }
}
