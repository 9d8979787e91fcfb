/*
 * Room DAO that finds, inserts and deletes upload records. A lookup matches every identifying
 * column exactly, so a record is reused only when the file, scene, video range and compression
 * parameter hash all agree.
 */
package app.core.common.module.upload.record

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface UploadRecordDao {
    @Query(
        "SELECT * FROM UploadRecord" +
            " WHERE sourceFileMD5 = :sourceFileMD5" +
            " AND sourceFilePath = :sourceFilePath" +
            " AND fileType = :fileType" +
            " AND fileScene = :fileScene" +
            " AND videoStartTime = :videoStartTime" +
            " AND videoEndTime = :videoEndTime" +
            " AND compressParamsHashCode = :compressParamsHashCode"
    )
    /**
     * Returns null when no row matches. When several rows match, Room returns the first row it
     * reads.
     */
    fun findRecord(
        sourceFileMD5: String,
        sourceFilePath: String,
        fileType: String,
        fileScene: String,
        videoStartTime: Int,
        videoEndTime: Int,
        compressParamsHashCode: Int
    ): UploadRecord?

    @Insert
    fun insert(record: UploadRecord)

    /**
     * Room matches the row to delete by its primary key id.
     */
    @Delete
    fun delete(record: UploadRecord)
}
