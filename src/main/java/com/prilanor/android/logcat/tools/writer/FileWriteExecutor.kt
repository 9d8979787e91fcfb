/*
 * Batches log lines into two parallel channels (app and system, chosen by isSystem) and writes
 * them through lazily created FileLogWriters. Lines that cannot be written are kept in memory.
 * enqueueWrite tags each line with its file name and offers it to the channel's queue. When it
 * flips the channel's scheduled flag, it also submits a WriteQueueDrainer or FallbackQueueDrainer
 * to the shared executor. writeContent runs under lock: it resolves the writer, writes any
 * buffered lines, then the new line. If any step fails, the line goes to appBuffer or systemBuffer
 * instead.
 */
package com.prilanor.android.logcat.tools.writer

import app.util.AppUtils
import logcat.util.ExecutorHolder
import app.log.file.FallbackQueueDrainer
import app.log.file.FileLogWriter
import app.log.file.WriteQueueDrainer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

class FileWriteExecutor {

    data class LocalWriteContent(
        val content: String,
        val fileName: String,
        val isSystem: Boolean
    )

    /**
     * Created on first use by getWriter and then reused; flushWriter flushes and closes it.
     */
    var systemWriter: FileLogWriter? = null

    var appWriter: FileLogWriter? = null

    val lock = Any()

    val appBuffer = StringBuilder()
    val systemBuffer = StringBuilder()

    val writeQueue = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        LinkedBlockingQueue<LocalWriteContent>()
    }

    val systemWriteQueue = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        LinkedBlockingQueue<LocalWriteContent>()
    }

    val writeScheduled = AtomicBoolean(false)

    val systemWriteScheduled = AtomicBoolean(false)

    var logDir: String? = null

    fun appendLine(content: String, isSystem: Boolean) {
        if (isSystem) systemBuffer.append(content).append('\n')
        else appBuffer.append(content).append('\n')
    }

    fun flushWriter(isSystem: Boolean) {
        if (isSystem) {
            systemWriter?.apply { flush(); close() }
        } else {
            appWriter?.apply { flush(); close() }
        }
    }

    fun enqueueWrite(content: String, isSystem: Boolean) {
        val fileName = AppUtils.getLogFileName(isSystem)
        val content = LocalWriteContent(content, fileName, isSystem)
        val queue = if (isSystem) systemWriteQueue else writeQueue
        queue.value.offer(content)
        val scheduled = if (isSystem) systemWriteScheduled else writeScheduled
        // Only the caller that changes the flag from false to true submits a drainer; later lines
        // just join the queue until the flag is set back to false.
        if (scheduled.compareAndSet(false, true)) {
            ExecutorHolder.getExecutor().execute(
                if (isSystem) FallbackQueueDrainer(this)
                else WriteQueueDrainer(this)
            )
        }
    }

    fun getWriter(isSystem: Boolean): FileLogWriter? {
        // A null or empty logDir gives no writer, so writeContent buffers the line instead. The
        // in-process writer (no log service bound) writes where the splash screen put fileConfig.
        val dir = logDir ?: com.prilanor.android.logcat.printer.file.LogFileWriteHelper.fileConfig.dirPath ?: return null
        if (dir.isEmpty()) return null
        return if (isSystem) {
            // The second null check inside synchronized(this) stops two racing threads from each
            // creating a writer.
            systemWriter ?: synchronized(this) {
                systemWriter ?: FileLogWriter(dir).also { systemWriter = it }
            }
        } else {
            appWriter ?: synchronized(this) {
                appWriter ?: FileLogWriter(dir).also { appWriter = it }
            }
        }
    }

    /**
     * The whole pending buffer goes out in one writeLine call, so earlier lines land before the
     * current one. The buffer is emptied even when the write throws, which drops those lines.
     */
    fun flushBuffer(writer: FileLogWriter, isSystem: Boolean) {
        if (isSystem) {
            if (systemBuffer.isEmpty()) return
            try {
                writer.writeLine(systemBuffer.toString())
            } catch (e: Exception) {
                // write failures are ignored; the buffer is cleared either way
            } finally {
                systemBuffer.delete(0, systemBuffer.length)
            }
        } else {
            if (appBuffer.isEmpty()) return
            try {
                writer.writeLine(appBuffer.toString())
            } catch (e: Exception) {
                // write failures are ignored; the buffer is cleared either way
            } finally {
                appBuffer.delete(0, appBuffer.length)
            }
        }
    }

    fun writeContent(fileName: String, content: String, isSystem: Boolean) {
        synchronized(lock) {
            val writer = getWriter(isSystem)
            if (writer == null) {
                appendLine(content, isSystem)
                return
            }
            // A writer with no stream or path is opened with this call's fileName. If open returns
            // false, the line is buffered and tried again ahead of a later line.
            val needOpen = writer.writer == null || writer.filePath.isNullOrEmpty()
            if (needOpen && !writer.open(fileName)) {
                appendLine(content, isSystem)
                return
            }
            flushBuffer(writer, isSystem)
            try {
                writer.writer?.apply {
                    println(content)
                    flush()
                }
            } catch (e: Exception) {
                // A failed print keeps the line in the buffer, to be written before the next line
                // that succeeds.
                appendLine(content, isSystem)
            }
        }
    }
}
