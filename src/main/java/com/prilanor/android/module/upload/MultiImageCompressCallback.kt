/*
 * Wraps another compression callback: start and error pass straight through. On success, each
 * compressed file is recorded in a shared map keyed by its source path, and the map's values then
 * go to the delegate. The map outlives a single call, so entries from earlier batches are
 * delivered again.
 */
package com.prilanor.android.module.upload

import android.util.ArrayMap
import app.file.util.FileUtils
import app.image.compress.CompressCallback
import app.upload.CompressFiles
import app.hash.HashUtils
import com.prilanor.android.media.bitmap.compress.CompressFile

class MultiImageCompressCallback(
    private val delegate: CompressCallback,
    private val compressMap: ArrayMap<String, CompressFile>,
    private val outputDir: String
) : CompressCallback() {
    override fun onError(e: Throwable?) {
        delegate.onError(e)
    }

    override fun onStart() {
        delegate.onStart()
    }

    override fun onSuccess(compressFiles: MutableList<CompressFile>?) {
        // A null list returns early, so the delegate's onSuccess is never called for it.
        if (compressFiles == null) {
            return
        }
        compressFiles.forEach { compressFile ->
            val onResult: (CompressFile?) -> Unit = { file ->
                if (file != null) {
                    // A later file with the same source path replaces the earlier entry.
                    compressMap[file.resPath] = file
                }
            }
            // Equal paths mean the source was used as is, so it is recorded without moving or
            // copying.
            if (compressFile.resPath == compressFile.compressPath) {
                onResult.invoke(compressFile)
            } else {
                val s = FileUtils.move(
                    compressFile.compressPath,
                    HashUtils.hash("${compressFile.resPath}_compress", false) + ".jpeg",
                    true
                )
                // The recorded path is built from the source path and outputDir.
                val compressPath =
                    CompressFiles.buildCompressPath(compressFile.resPath, outputDir)
                // When the move fails, the file is copied instead and recorded once the copy ends,
                // before the delegate is called.
                if (!s) {
                    app.upload.CompressCallback(onResult, compressFile).onResult(
                        compressPath,
                        FileUtils.copyFileIfAllowed(compressFile.compressPath, compressPath, true)
                    )
                } else {
                    onResult.invoke(CompressFile(compressFile.resPath, compressPath))
                }
            }
        }
        // Runs after every file in the list has been handled, and sends all map values, including
        // older ones.
        delegate.onSuccess(compressMap.values.toList())
    }
}
