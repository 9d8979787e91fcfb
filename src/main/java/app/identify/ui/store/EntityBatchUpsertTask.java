/*
 * Merges a batch of entities into the cache map. A new key is inserted as given, and an existing
 * one is updated in place from the incoming entity. Each entity is then queued for saving on the
 * work handler.
 */
package app.identify.ui.store;

import com.prilanor.android.module.identification.bean.IdentifyEntity;

import java.util.List;

public final class EntityBatchUpsertTask implements Runnable {
    
    @Override
    public final void run() {
        Iterable<IdentifyEntity> it = this.entities;
        IdentifyCache store = this.store;
        for (IdentifyEntity entity : it) {
            IdentifyEntity target = entity;
            if (store.entities.containsKey(entity.key())) {
                IdentifyEntity entity2 = store.entities.get(entity.key());
                // If the key is present but maps to null, the incoming entity is saved without
                // being put into the map.
                if (entity2 != null) {
                    entity2.update(entity);
                    target = entity2;
                }
            } else {
                store.entities.put(entity.key(), entity);
            }
            
            // A save is posted for every entity, using the cached object when one exists.
            store.workHandler.post(new SaveEntityTask(target, store));
        }
    }
    
    public final List entities;
    
    public final IdentifyCache store;
    
    public EntityBatchUpsertTask(List entities, IdentifyCache store) {
        this.entities = entities;
        this.store = store;
    }
}
