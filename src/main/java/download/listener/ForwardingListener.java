/*
 * Base TaskListener that passes each callback unchanged to an optional delegate; with the
 * no-argument constructor the delegate is null and every callback does nothing. Subclasses
 * overriding a callback must call super for the delegate to hear it.
 */
package download.listener;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.prilanor.android.downloader.download.CacheState;

public class ForwardingListener implements TaskListener {
    public final TaskListener delegate;

    public ForwardingListener() {
        delegate = null;
    }

    @CallSuper
    @Override
    public void onStart(@NonNull CacheState state) {
        if (null != delegate) delegate.onStart(state);
    }

    @CallSuper
    @Override
    public void onTransfer(@NonNull CacheState state) {
        if (null != delegate) delegate.onTransfer(state);
    }

    @CallSuper
    @Override
    public void onEnd(@NonNull CacheState state) {
        if (null != delegate) delegate.onEnd(state);
    }

    public ForwardingListener(TaskListener delegate) {
        this.delegate = delegate;
    }
}
