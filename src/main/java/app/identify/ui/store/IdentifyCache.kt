/*
 * Keeps one cache of entities per user, backed by a key-value store named from the user id.
 * Building the cache starts a dedicated work thread and posts LoadCacheTask to it. Until ready is
 * set, postWhenReady holds runnables in pendingTasks instead of posting them to the main thread.
 * forCurrentUser reuses the instance stored for the current user id and creates it only on the
 * first request.
 */
package app.identify.ui.store

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import app.kvstore.KvStore
import app.kvstore.MmkvStore
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.identification.bean.IdentifyEntity
import java.util.LinkedList

/**
 * 识别缓存库
 */
class IdentifyCache private constructor(val userId: String) {
    val dbName = "identify_db_$userId"
    @JvmField
    val store: KvStore = MmkvStore(dbName)
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    val workHandler: Handler

    @JvmField
    val entities = HashMap<String, IdentifyEntity>()

    @JvmField
    val pendingTasks = LinkedList<Runnable>()
    @JvmField
    var ready = false

    init {
        val workThread = HandlerThread("identify-work-thread")
        workThread.start()

        workHandler = Handler(workThread.looper)
        workHandler.post(LoadCacheTask(this))
    }

    /**
     * Returns true when the runnable was posted to the main thread, and false when it was queued
     * to run later.
     */
    fun postWhenReady(runnable: Runnable): Boolean {
        if (ready) {
            mainHandler.post(runnable)
            return true
        }

        pendingTasks += runnable
        return false
    }

    companion object {
        @AutoWired
        @Transient
        private var accountApi: AccountAPI = AccountService

        private val cacheMap = HashMap<String, IdentifyCache>()

        fun forCurrentUser(): IdentifyCache {
            val userId = accountApi.user.id
            var cache = cacheMap[userId]
            if (cache == null) {
                cache = IdentifyCache(userId)
                cacheMap[userId] = cache
            }

            return cache
        }
    }
}
