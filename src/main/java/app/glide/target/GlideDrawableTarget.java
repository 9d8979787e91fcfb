/*
 * Glide target without a view of its own that paints a loaded drawable through a ControlledTarget.
 * The constructor installs a callback in the controller, so the owner's cancel, start and stop
 * reach cancelFlow, onStart and onStop. setRequest adds the request's pause to cancelFlow.
 * onResourceReady makes this object the drawable's callback, so invalidations become
 * controller.redraw calls and animation frames are posted on the handler. onDestroy releases and
 * drops the controller; after that, sizes go unanswered and redraws stop.
 */
package app.glide.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.Size2D;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public final class GlideDrawableTarget implements Target, Drawable.Callback {
    public Animatable animatable;
    public ControlledTarget controller;
    /**
     * Collects actions run on cancel; once it is cancelled, invalidateDrawable stops redrawing.
     */
    public Cancelable.Flow cancelFlow;
    public Request request;
    public Handler handler;

    public GlideDrawableTarget(@NonNull ControlledTarget controller) {
        this.cancelFlow = new Cancelable.Flow();
        this.controller = controller;
        this.controller.callback = new TargetController() {
            @Override
            public void cancel() {
                cancelFlow.cancel();
            }

            @Override
            public void start() {
                onStart();
            }

            @Override
            public void stop() {
                onStop();
            }
        };
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public void onDestroy() {
        if (controller != null) {
            controller.release();
        }
        controller = null;
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        // With no controller or no size yet, the callback is never called, so the load waits.
        if (controller == null) return;
        Size2D targetSize = controller.getTargetSize();
        if (targetSize == null) return;
        if (targetSize.isEmpty()) {
            throw new IllegalArgumentException("Width and height must both be > 0 or "
                    + "Target#SIZE_ORIGINAL, but given width: " + targetSize.getWidth() + " and height: " + targetSize.getHeight());
        }
        cb.onSizeReady(targetSize.getWidth(), targetSize.getHeight());
    }

    /**
     * getSize answers at once and keeps no callback, so there is nothing to remove.
     */
    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {

    }

    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
        if (request != null) {
            // Cancelling the flow later pauses this request.
            cancelFlow.compose(request::pause);
        }
    }

    @Nullable
    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        Drawable drawable = (Drawable) resource;
        boolean isAnim = drawable instanceof Animatable;
        if (isAnim) {
            animatable = (Animatable) drawable;
            animatable.start();
        } else {
            animatable = null;
        }
        // The callback is attached only while a controller exists; invalidateSelf then calls
        // invalidateDrawable, which asks the controller for the first redraw.
        if (controller != null && drawable != null) {
            drawable.setCallback(this);
            drawable.invalidateSelf();
        }
        if (isAnim) {
            animatable = (Animatable) drawable;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        if (controller == null || cancelFlow.isCancelled()) return;
        controller.redraw(who);
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        // when is an uptime timestamp, so it becomes a delay: when = now + 16 posts the frame 16
        // ms later, and a past time posts it with no delay.
        long delay = when - SystemClock.uptimeMillis();
        getHandler().postDelayed(what, delay);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        getHandler().removeCallbacks(what);
    }

    /**
     * Resolved once and cached: the controller's handler if it gives one, else a main-looper
     * handler.
     */
    public final Handler getHandler() {
        if (handler != null) return handler;
        handler = controller.getHandler();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
