/*
 * Process-wide effect cache whose maps come from an EffectCacheDelegate and which stores itself by
 * Java serialization under beautifyCacheDir. saveCache, on a background task, records the current
 * user number and writes the object, or deletes the file when the cache is empty. restoreCache
 * clears a non-empty cache whose file is gone or whose user changed. Both lock on the class
 * object.
 */
package com.prilanor.android.camera.cache

import com.prilanor.android.camera.constant.beautifyCacheDir
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.SerializeKits
import com.prilanor.android.module.api.AccountAPI
import java.io.File
import java.io.Serializable
import com.prilanor.android.utils.TaskExecutor
import com.prilanor.android.utils.StringUtils as FileUtils
object CameraEffectCacheImpl : EffectCache by EffectCacheDelegate(), Serializable {
    private val SAVE_PATH: String = "$beautifyCacheDir${File.separator}CameraCache.obj"

    @AutoWired
    @Transient
    private var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)
    private var lastUserNo: String = ""

    private fun getUserNo() = "${accountAPI.user.userNo}"

    override fun restoreCache(complete: () -> Unit) {
        if (!isEmptyCache()) synchronized(CameraEffectCacheImpl::class.java) {
            // Drop the cache when the saved file is gone or another user was signed in
            if (!lastUserNo.isEmpty()) {
                if (!FileUtils.exists(SAVE_PATH) || lastUserNo != getUserNo()) {
                    clearCache()
                }
            }
        }
        complete()
    }

    override fun saveCache() {
        TaskExecutor.execute {
            synchronized(CameraEffectCacheImpl::class.java) {
                lastUserNo = getUserNo()
                if (!isEmptyCache()) {
                    FileUtils.makeDirs(beautifyCacheDir)
                    File(SAVE_PATH).createNewFile()
                    SerializeKits.storeObject(SAVE_PATH, this)
                } else {
                    lastUserNo = ""
                    FileUtils.deleteFile(SAVE_PATH)
                }
            }
        }
    }
}
