/*
 * Holds the live effect cache as one process-wide object and persists it by serializing the whole
 * object to a file. restoreCache reads that file back through copyCache, and saveCache writes or
 * deletes it. Both lock the class object, so the two never interleave.
 */
package com.prilanor.android.camera.cache

import com.prilanor.android.camera.constant.beautifyCacheDir
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.SerializeKits
import com.prilanor.android.module.api.AccountAPI
import java.io.File
import java.io.Serializable
import com.prilanor.android.utils.StringUtils
import com.prilanor.android.utils.TaskExecutor

internal object LiveEffectCacheImpl : EffectCache by EffectCacheDelegate(), Serializable {

    @AutoWired
    @Transient
    private val accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)

    private val SAVE_PATH = "$beautifyCacheDir${File.separator}LiveCache.obj"

    val userNo: String get() = accountAPI.user.userNo.toString()

    /**
     * User number recorded by the last save; it is reset to empty whenever an empty cache is
     * saved.
     */
    private var lastUserNo = ""

    override fun restoreCache(complete: () -> Unit) {
        // With data already in memory, the data is dropped only if a save recorded a user but the
        // file has since vanished; complete then runs on the caller's thread.
        if (!isEmptyCache()) {
            synchronized(LiveEffectCacheImpl::class.java) {
                if (lastUserNo.isNotEmpty() && !StringUtils.isExists(SAVE_PATH)) {
                    clearCache()
                }
            }
            complete()
            return
        }

        // With memory empty, loading runs on the executor, so complete runs there whether or not
        // the file existed or could be read.
        TaskExecutor.execute(Runnable {
            synchronized(LiveEffectCacheImpl::class.java) {
                if (StringUtils.isExists(SAVE_PATH)) {
                    val cache =
                        SerializeKits.readObject(SAVE_PATH, LiveEffectCacheImpl::class.java)
                    if (cache != null) copyCache(cache)
                    complete()
                    return@Runnable
                }
                complete()
            }
        })
    }

    override fun saveCache() {
        TaskExecutor.execute(Runnable {
            synchronized(LiveEffectCacheImpl::class.java) {
                lastUserNo = userNo
                if (!isEmptyCache()) {
                    StringUtils.createDir(beautifyCacheDir)
                    StringUtils.deletePath(SAVE_PATH, true, true, true)
                    SerializeKits.storeObject(SAVE_PATH, this)
                } else {
                    lastUserNo = ""
                    StringUtils.deleteFile(SAVE_PATH)
                }
            }
        })
    }

}
