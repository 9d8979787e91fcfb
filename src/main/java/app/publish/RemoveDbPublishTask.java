/*
 * Deletes a stored publish record by its uuid and then clears the service's currentEntity, so that
 * field no longer refers to a record once its row has been deleted.
 */
package app.publish;

import com.selvinor.SelneLio.module.discover.publish.DBPublishEntity;
import com.selvinor.SelneLio.module.discover.publish.PublishService;

public final class RemoveDbPublishTask implements Runnable {

    public final PublishService service;

    public final DBPublishEntity entity;

    @Override
    public final void run() {
        PublishService publishService = this.service;
        DBPublishEntity entity = this.entity;
        int index = PublishService.INITIAL_INDEX;
        publishService.getDataBase().getPublishDao().deleteByUuid(entity.getUuid());
        // Cleared after the delete call and unconditionally, whichever entity was current, not
        // only when it is this task's entity.
        publishService.currentEntity = null;
    }

    public RemoveDbPublishTask(PublishService publishService, DBPublishEntity entity) {
        this.service = publishService;
        this.entity = entity;
    }
}
