/*
 * Marks the builder as started and forwards onStart to its Glide target. When no target is
 * attached yet, it records a pending start instead.
 */
package app.glide.target;

import com.bumptech.glide.manager.LifecycleListener;

public final class StartLifecycleRunnable implements Runnable {
    
    public StartLifecycleRunnable(ImageRequestBuilder target) {
        this.target = target;
    }
    public final ImageRequestBuilder target;

    @Override
    public final void run() {
        ImageRequestBuilder builder = this.target;
        // Set before the target check, so the builder counts as started even when only a pending
        // start is recorded.
        builder.started = true;
        LifecycleListener listener = builder.target;
        if (listener != null) {
            listener.onStart();
        } else {
            // No target yet: remember to start once it is attached
            builder.pendingStart.requested = true;
        }
    }
}
