/*
 * Removes each given entity from the cache's in-memory map. For each one, it also posts an
 * EntityRemoveTask to the work handler to delete the stored record and the file.
 */
package app.identify.ui.store;

import com.prilanor.android.module.identification.bean.IdentifyEntity;

import java.util.List;

public final class EntityBatchRemoveTask implements Runnable {
    
    @Override
    public final void run() {
        Iterable<IdentifyEntity> it = this.entities;
        IdentifyCache store = this.store;
        for (IdentifyEntity entity : it) {
            // The map entry goes away now, so later lookups miss at once, while disk cleanup waits
            // for the work handler.
            if (store.entities.containsKey(entity.key())) {
                store.entities.remove(entity.key());
            }
            
            // Posted even when the key was not in the map, so the store and file are still
            // cleaned.
            store.workHandler.post(new EntityRemoveTask(store, entity));
        }
    }
    
    public final List entities;
    
    public final IdentifyCache store;
    
    public EntityBatchRemoveTask(List entities, IdentifyCache store) {
        this.entities = entities;
        this.store = store;
    }
}
