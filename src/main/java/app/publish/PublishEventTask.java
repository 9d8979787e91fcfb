/*
 * Marks the first entity of a publish event with publish action 3 and writes it back through the
 * service's publish DAO. The entity is converted with transformData(false) before update, the same
 * step the save tasks take before writing.
 */
package app.publish;

import com.selvinor.SelneLio.module.discover.publish.DBPublishEntity;
import com.selvinor.SelneLio.module.discover.publish.PublishEvent;
import com.selvinor.SelneLio.module.discover.publish.PublishService;

import kotlin.Unit;

public final class PublishEventTask implements Runnable {

    public final PublishEvent event;

    public final PublishService service;

    public PublishEventTask(PublishEvent publishEvent, PublishService publishService) {
        this.event = publishEvent;
        this.service = publishService;
    }

    @Override
    public final void run() {
        PublishEvent publishEvent = this.event;
        PublishService publishService = this.service;
        int index = PublishService.INITIAL_INDEX;
        // Only index 0 is read, so other entities in the event are not touched, and the event must
        // hold at least one entity.
        DBPublishEntity entity = (DBPublishEntity) publishEvent.getEntities().get(0);
        entity.setPublishAction(3);
        PublishDao publishDao = publishService.getDataBase().getPublishDao();
        entity.transformData(false);
        Unit unit = Unit.INSTANCE;
        publishDao.update(entity);
    }
}
