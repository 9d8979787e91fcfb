/*
 * A Runnable that deletes the stored row of a finished publish, using the uuid of the event's
 * first entity.
 */
package app.publish

import com.selvinor.SelneLio.module.discover.publish.PublishEvent
import com.selvinor.SelneLio.module.discover.publish.PublishService

class PublishDeleteTask(@JvmField val service: PublishService, @JvmField val event: PublishEvent) : Runnable {
    override fun run() {
        with(service) {
            // Requires event.entities to be non-empty, since index 0 is read both for the log and
            // for the delete.
            log("发布完成, 删除数据库. uuid: ${event.entities[0].uuid}")
            dataBase.publishDao
                .deleteByUuid(event.entities[0].uuid)
        }
    }

}
