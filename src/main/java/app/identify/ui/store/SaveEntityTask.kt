package app.identify.ui.store

import app.cache.MediaFileManager
import app.file.util.FileUtils
import com.prilanor.android.data.SerializeKits
import com.prilanor.android.module.identification.bean.IdentifyEntity
import java.util.UUID

class SaveEntityTask(private val entity: IdentifyEntity, private val cache: IdentifyCache) : Runnable {
    override fun run() {
        // A file outside the identifySource folder is copied in under a unique timestamp-based name, so the
        // stored record points at the copy.
        if (!entity.uri.contains(MediaFileManager.get("identifySource"))) {
            val newer = MediaFileManager.get("identifySource", System.currentTimeMillis().toString() + "_" + UUID.randomUUID().toString())
            FileUtils.copyFile(entity.uri, newer)
            entity.uri = newer
        }

        cache.store.putString(entity.key(), SerializeKits.storeJson(entity))
    }
}
