/*
 * Copies a logcat process's standard output line by line into the log file through
 * LogFileWriteHelper. Blank lines, a line equal to the one before it, and lines containing a known
 * noise phrase are dropped. The file header is written once, before the first line that is kept.
 * When the stream ends or reading fails, the reader is closed, setEnabled(true) is called and the
 * process is destroyed.
 */
package app.logcat.reader

import app.log2.Logger
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.logcat.printer.file.LogFileWriteHelper
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 读取 Logcat 进程输出
 */
internal class ProcessOutputReader(private val process: Process, private val logger: Logger) : Runnable {
    /**
     * run() resets lastLine but not this flag, so a second run on the same instance writes no
     * second header.
     */
    private var logFileStarted = AtomicBoolean(false)
    private var lastLine: String? = ""
    companion object {
        private val ignoredMessages = listOf(
            "Attempted to change", "Reading a NULL string"
        )
    }

    override fun run() {
        var reader: BufferedReader? = null
        lastLine = ""
        try {
            reader = BufferedReader(InputStreamReader(process.inputStream, StandardCharsets.UTF_8), 1024)
            var line: String?
            var hasWriteLine = false
            // The loop stops at end of stream; an empty line pauses for 10 ms before reading on.
            while (reader.readLine().also { line = it } != null || hasWriteLine) {
                if (line == null) {
                    break
                }
                if (line.isNullOrEmpty()) {
                    Thread.sleep(10)
                    continue
                }
                // The comparison ignores case, so "Foo" right after "foo" is dropped. lastLine is
                // updated before the ignore check, so a repeated ignored line stops here.
                if (line.equals(lastLine, true)) {
                    continue
                }
                lastLine = line
                if (ignoredMessages.any { line!!.contains(it) }) {
                    continue
                }
                if (logFileStarted.compareAndSet(false, true)) {
                    LogFileWriteHelper.writeHeader()
                }
                LogFileWriteHelper.writeLog(line)
                hasWriteLine = true
            }
        } catch (e: IOException) {
            logger.log(LoggerLevel.WARN, e)
        } catch (e: InterruptedException) {
            logger.log(LoggerLevel.WARN, e)
        } finally {
            closeReader(reader)
            LogFileWriteHelper.setEnabled(true)
            process.destroy()
        }
    }

    private fun closeReader(reader: BufferedReader?) {
        reader?.let {
            try {
                it.close()
            } catch (ioe: IOException) {
                logger.log(LoggerLevel.WARN, ioe)
            }
        }
    }
}
