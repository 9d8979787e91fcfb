/*
 * Gives the callback a list of the cache's current entity values. CollectionsKt.toList copies
 * them, so later map changes don't alter the delivered list.
 */
package app.identify.ui.store;

import com.prilanor.android.data.ValueCallback;

import kotlin.collections.CollectionsKt;

public final class EntityListCallbackTask implements Runnable {
    
    @Override
    public final void run() {
        this.callback.onComplete(CollectionsKt.toList(this.store.entities.values()));
    }
    
    public final ValueCallback callback;
    
    public final IdentifyCache store;
    
    public EntityListCallbackTask(ValueCallback callback, IdentifyCache store) {
        this.callback = callback;
        this.store = store;
    }
}
