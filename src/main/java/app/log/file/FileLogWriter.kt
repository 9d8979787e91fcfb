/*
 * Appends log lines to a file in a fixed folder. open creates any missing folders and the file,
 * then wraps an append-mode FileWriter in a buffered PrintWriter that writeLine, flush and close
 * share. Before open, or after it fails, writer is null and the other calls do nothing.
 */
package app.log.file

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter

/**
 * 日志输出【文件】
 *
 */

class FileLogWriter(private val folderPath: String) {

    private var file: File? = null

    var writer: PrintWriter? = null

    internal var filePath: String? = null

    /**
     * Returns false, with file and filePath cleared, when creating or opening the file throws; an
     * existing file is appended to, not truncated.
     */
    internal fun open(fileName: String): Boolean {
        file = File(folderPath, fileName)
        filePath = file?.absolutePath
        return file?.let { f ->
            val exist = if (!f.exists()) {
                try {
                    val dir = f.parentFile
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    f.createNewFile()
                    true
                } catch (e: IOException) {
                    file = null
                    false
                }
            } else {
                true
            }
            if (!exist) {
                file = null
                filePath = null
                return@let false
            }
            if (try {
                    writer = PrintWriter(BufferedWriter(FileWriter(f, true)))
                    true
                } catch (e: IOException) {
                    false
                }) {
                true
            } else {
                file = null
                filePath = null
                false
            }
        } ?: true
    }

    @Throws(IOException::class)
    internal fun writeLine(log: String) {
        // Flushes after each line so entries reach the file despite the buffer.
        writer?.let {
            it.println(log)
            it.flush()
        }
    }

    internal fun flush() {
        writer?.run { flush() }
    }

    internal fun close(): Boolean {
        return writer?.let {
            try {
                it.close()
                true
            } catch (e: IOException) {
                false
            } finally {
                filePath = null
                file = null
                writer = null
            }
        } ?: true
    }
}
