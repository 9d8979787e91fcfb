/*
 * Reacts to a boolean result for a file path. When the result is false, it builds an
 * IdentifyEntity for the path and passes a key-presence check to the delegate's IdentifyCache
 * through postWhenReady. The answer goes to a ReceiveCallback for the same path.
 */
package app.identify.ui.callback;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.identification.bean.IdentifyEntity;
import com.prilanor.android.module.identification.delegate.IdentifyDelegate;

import app.identify.ui.store.EntityExistsCallbackTask;
import app.identify.ui.store.IdentifyCache;

public final class EntityCreateCallback implements ValueCallback<Boolean> {
    
    @Override
    public void onComplete(Boolean created) {
        IdentifyDelegate delegate = this.delegate;
        String path = this.path;
        // A true result ends here with no further work; a null Boolean would throw on unboxing.
        if (!created) {
            IdentifyCache dispatcher = delegate.dispatcher;
            IdentifyEntity entity = IdentifyEntity.Companion.create(path);
            ReceiveCallback callback = new ReceiveCallback(delegate, path);
            dispatcher.postWhenReady(new EntityExistsCallbackTask(callback, dispatcher, entity));
        }
    }
    
    public final IdentifyDelegate delegate;
    
    public final String path;
    
    public EntityCreateCallback(IdentifyDelegate delegate, String path) {
        this.delegate = delegate;
        this.path = path;
    }
    
}
