/*
 * Room entity that stores the url and key of a finished upload, together with the source-file
 * attributes that identify it, so that a later identical upload can be found again by those
 * attributes.
 */
package app.core.common.module.upload.record

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room uses the class name as the table name by default, and the DAO queries name UploadRecord
 * directly.
 */
@Entity
data class UploadRecord(
    @PrimaryKey(autoGenerate = true) val id: Int?,

    // 源文件md5
    @ColumnInfo(defaultValue = "") val sourceFileMD5: String,

    // 源文件位置
    @ColumnInfo(defaultValue = "") val sourceFilePath: String,

    // 源文件类型
    @ColumnInfo(defaultValue = "") val fileType: String,

    // 文件场景
    @ColumnInfo(defaultValue = "") val fileScene: String,

    // 视频开始时间
    @ColumnInfo(defaultValue = "-1") val videoStartTime: Int,

    // 视频结束时间
    @ColumnInfo(defaultValue = "-1") val videoEndTime: Int,

    // 对文件进行某操作的参数的hashCode,如压缩
    @ColumnInfo(defaultValue = "-1") val compressParamsHashCode: Int,

    val url: String,

    val key: String
)
