package com.prilanor.android.module.upload

import app.file.util.FileUtils
import app.image.BitmapUtils
import app.upload.CompressFiles
import com.prilanor.android.media.bitmap.compress.CompressFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Compresses each image (a file path) to a JPEG of at most [MAX_KB] KB in [outputDir], named as
 * CompressFiles names compressed copies, off the main thread. An image that cannot be decoded is
 * kept as it is (its CompressFile points at the source, as MultiImageCompressCallback records
 * unchanged files).
 */
suspend fun compressMultiImage(images: List<String>, outputDir: String): List<CompressFile> = withContext(Dispatchers.IO) {
    File(outputDir).mkdirs()
    images.map { source ->
        val bitmap = if (FileUtils.pathExists(source)) BitmapUtils.loadBitmap(source, MAX_SIDE) else null
        if (bitmap == null) {
            CompressFile(source, source)
        } else {
            val target = CompressFiles.buildCompressPath(source, outputDir)
            val result = BitmapUtils.compressToSize(bitmap, MAX_KB, 10, target)
            CompressFile(source, (result["file"] as? File)?.absolutePath ?: source)
        }
    }
}

private const val MAX_SIDE = 1080

private const val MAX_KB = 500
