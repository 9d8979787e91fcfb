/*
 * Deletes one entity's stored record by key and then quietly deletes the file at its URI. It
 * leaves the in-memory entities map to the caller, as EntityBatchRemoveTask clears it first.
 */
package app.identify.ui.store;

import com.prilanor.android.module.identification.bean.IdentifyEntity;

import app.file.util.FileUtils;

public final class EntityRemoveTask implements Runnable {
    
    @Override
    public final void run() {
        IdentifyCache store = this.store;
        IdentifyEntity entity = this.entity;
        store.store.remove(entity.key());
        FileUtils.deleteQuietly(entity.getUri());
    }
    
    public final IdentifyCache store;
    
    public final IdentifyEntity entity;
    
    public EntityRemoveTask(IdentifyCache store, IdentifyEntity entity) {
        this.store = store;
        this.entity = entity;
    }
}
