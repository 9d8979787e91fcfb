/*
 * Room database holding one table of upload records. The companion object shares it as a single,
 * lazily built instance across the process.
 */
package com.prilanor.android.module.upload.data

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.core.common.module.upload.record.UploadRecord
import app.core.common.module.upload.record.UploadRecordDao
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ApplicationAPI
import com.selvinor.SelneLio.CoreApplication
import kotlin.jvm.Transient

/**
 * Usage: 上传记录数据库
 */
@Database(entities = [UploadRecord::class], version = 1)
abstract class UploadDataBase : RoomDatabase() {
    companion object {
        @JvmField
        @Transient
        @AutoWired
        var applicationAPI: ApplicationAPI = CoreApplication.getInstance()

        /**
         * Built on the first getInstance call from applicationAPI's application context, so that
         * field must be set before then. Later reassignment has no effect on the built database.
         */
        private val database by lazy {
            Room.databaseBuilder(
                applicationAPI.application,
                UploadDataBase::class.java,
                "UploadDataBase"
            ).build()
        }

        fun getInstance(): UploadDataBase {
            return database
        }
    }

    /**
     * Room generates the implementation of this DAO accessor.
     */
    abstract fun recordDao(): UploadRecordDao
}
