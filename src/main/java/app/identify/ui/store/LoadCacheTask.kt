/*
 * Runs on the work thread and reads every stored entity. A record whose key differs from
 * entity.key() is removed along with its file, and the others fill the in-memory map.
 * QueueDrainTask is then posted to the main thread.
 */
package app.identify.ui.store

import com.prilanor.android.module.identification.bean.IdentifyEntity
import app.file.util.FileUtils

class LoadCacheTask(private val cache: IdentifyCache) : Runnable {
    override fun run() {
        for (key in cache.store.keySet()) {
            val entity = cache.store.getObject(key, IdentifyEntity::class.java)
            if (key != entity.key()) {
                cache.store.remove(key)
                FileUtils.deleteQuietly(entity.uri)
                continue
            }

            cache.entities[entity.key()] = entity
        }

        cache.mainHandler.post(QueueDrainTask(cache))
    }
}
