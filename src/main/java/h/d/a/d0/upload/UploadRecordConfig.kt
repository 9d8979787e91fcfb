/*
 * Immutable settings for one upload record, keyed by source file path.
 */
package h.d.a.d0.upload

data class UploadRecordConfig constructor(

    val sourceFilePath: String,

    val videoStartTime: Int = -1,

    val videoEndTime: Int = -1,

    val compressParamsHashCode: Int = -1
) {
}
