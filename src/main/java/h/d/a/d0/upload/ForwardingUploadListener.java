/*
 * Wraps another listener. For each event it first runs its own base bookkeeping (flags, timeout,
 * callbacks) and then forwards the same event to the delegate. On the three ending events, cancel,
 * error and success, it also removes its sessionId's entry from TaskRegistry. summit sets that id
 * to the task id when this object is the task's listener.
 */
package h.d.a.d0.upload;

import androidx.annotation.NonNull;

public final class ForwardingUploadListener extends UploadListener {
    
    public final UploadListener delegate;
    
    public ForwardingUploadListener(UploadListener listener) {
        this.delegate = listener;
    }
    
    @Override
    public void onCanceled2() {
        super.onCanceled2();
        delegate.onCanceled2();
        // The entry is removed only after the delegate has run, so the delegate can still find the
        // task in the registry during its callback.
        TaskRegistry.registry.remove(sessionId);
    }
    
    @Override
    public void onError2(String reason) {
        super.onError2(reason);
        delegate.onError2(reason);
        TaskRegistry.registry.remove(sessionId);
    }
    
    @Override
    public void onFetchSession2() {
        super.onFetchSession2();
        delegate.onFetchSession2();
    }
    
    @Override
    public void onPrepare2(@NonNull FileEntity entity) {
        super.onPrepare2(entity);
        delegate.onPrepare2(entity);
    }
    
    @Override
    public void onProgress2(double v) {
        super.onProgress2(v);
        delegate.onProgress2(v);
    }
    
    @Override
    public void onStart2() {
        super.onStart2();
        delegate.onStart2();
    }
    
    @Override
    public void onSuccess2(String url, String path) {
        super.onSuccess2(url, path);
        delegate.onSuccess2(url, path);
        TaskRegistry.registry.remove(sessionId);
    }
}
