/*
 * Tells the stored callback whether the entity's key is currently in the cache's in-memory map,
 * passing true or false on whatever thread runs the task.
 */
package app.identify.ui.store;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.identification.bean.IdentifyEntity;

public final class EntityExistsCallbackTask implements Runnable {
    
    @Override
    public final void run() {
        ValueCallback callback = this.callback;
        IdentifyCache store = this.store;
        IdentifyEntity entity = this.entity;
        // Only the key is compared; other fields of a cached entity are not checked.
        callback.onComplete(store.entities.containsKey(entity.key()));
    }
    
    public final ValueCallback callback;
    
    public final IdentifyCache store;
    
    public final IdentifyEntity entity;
    
    public EntityExistsCallbackTask(ValueCallback callback, IdentifyCache store, IdentifyEntity entity) {
        this.callback = callback;
        this.store = store;
        this.entity = entity;
    }
}
