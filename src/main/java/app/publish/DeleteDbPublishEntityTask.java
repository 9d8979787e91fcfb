/*
 * Deletes one stored publish record when run, passing the entity's uuid to the publish DAO reached
 * through the given service; the service and entity are fixed at construction, so the task can be
 * queued and run later on any thread.
 */
package app.publish;

import com.selvinor.SelneLio.module.discover.publish.DBPublishEntity;
import com.selvinor.SelneLio.module.discover.publish.PublishService;

public final class DeleteDbPublishEntityTask implements Runnable {

    public final PublishService service;

    public final DBPublishEntity entity;

    @Override
    public final void run() {
        PublishService publishService = this.service;
        DBPublishEntity entity = this.entity;
        int index = PublishService.INITIAL_INDEX;
        // Only the entity's uuid is handed to the DAO; no other field of the entity is read here.
        publishService.getDataBase().getPublishDao().deleteByUuid(entity.getUuid());
    }

    public DeleteDbPublishEntityTask(PublishService publishService, DBPublishEntity entity) {
        this.service = publishService;
        this.entity = entity;
    }
}
