/*
 * Base for the owner side of a drawable target: subclasses supply the handler, target size, redraw
 * and release hooks, while cancel, start and stop are forwarded to callback.
 */
package app.glide.target;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.prilanor.android.data.Size2D;

/**
 * 支持一些可控的操作。<br/>
 **/
public abstract class ControlledTarget implements TargetController {
    /**
     * Set by the target that takes this controller; until then the three operations do nothing.
     */
    public TargetController callback;
    public abstract Handler getHandler();
    public abstract void release();
    public abstract Size2D getTargetSize();
    public abstract void redraw(@NonNull Drawable drawable);

    @Override
    public void cancel() {
        if (callback != null) callback.cancel();
    }

    @Override
    public void start() {
        if (callback != null) callback.start();
    }

    @Override
    public void stop() {
        if (callback != null) callback.stop();
    }
}
