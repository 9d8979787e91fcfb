/*
 * Writes the current state of a publish entity back through the publish DAO when run, converting
 * it with transformData(false) first so the converted form is what the update stores.
 */
package app.publish;

import com.selvinor.SelneLio.module.discover.publish.DBPublishEntity;
import com.selvinor.SelneLio.module.discover.publish.PublishService;

import kotlin.Unit;

public final class SaveDbPublishEntityTask implements Runnable {

    public final PublishService service;

    public final DBPublishEntity entity;

    @Override
    public final void run() {
        PublishService publishService = this.service;
        DBPublishEntity entity = this.entity;
        int index = PublishService.INITIAL_INDEX;
        PublishDao publishDao = publishService.getDataBase().getPublishDao();
        // Must run before update, otherwise the DAO would store the entity without this
        // conversion.
        entity.transformData(false);
        Unit unit = Unit.INSTANCE;
        publishDao.update(entity);
    }

    public SaveDbPublishEntityTask(PublishService publishService, DBPublishEntity entity) {
        this.service = publishService;
        this.entity = entity;
    }
}
