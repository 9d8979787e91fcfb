/*
 * Downloads every font a footage entry lists, after removing duplicates. Any Exception from the
 * download is logged as a warning instead of reaching the caller.
 */
package com.selvinor.module.editing.template.data.v1.converter

import com.prilanor.android.logcat.core.LoggerLevel
import com.selvinor.module.editing.template.data.v1.EditTplFootage
import java.util.HashSet

class DownloadFootageFonts(
    private val downloader: ResourceDownloader,
    private val footage: EditTplFootage
) {

    suspend operator fun invoke() {
        try {
            // Copying into a HashSet drops repeated font names, so the array may be in a different
            // order from the footage list.
            downloader.downloadFonts(HashSet(footage.font).toTypedArray())
        } catch (e: Exception) {
            downloader.logger.log(LoggerLevel.WARN, e)
        }
    }
}
