/*
 * Writes room log lines to Android's log, using Log.e for ERROR and Log.d for every other level.
 * Each line is also kept as a timestamped LiveLogEntity in a memory list capped at MAX_LOGS, and
 * every registered listener is told of it. log is the one path, and logMessage, print and debug
 * only fill in its tag and level.
 */
package com.prilanor.android.module.micchat.room.debug

import android.util.Log
import com.prilanor.android.module.micchat.room.debug.entity.LiveLogEntity
import com.prilanor.android.module.micchat.room.debug.entity.LiveLogLevel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 直播间日志：写入系统日志，并保留在内存中供调试面板（LiveLogcatDialog）查看
 */
object LiveLogger {

    interface LogcatListener {
        fun onLogAppended(log: LiveLogEntity)
    }

    private const val DEFAULT_TAG = "LiveRoom"
    private const val MAX_LOGS = 2000

    @JvmField
    val logs: MutableList<LiveLogEntity> = CopyOnWriteArrayList()

    @JvmField
    val listeners: MutableList<LogcatListener> = CopyOnWriteArrayList()

    private val dateFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA)

    @JvmStatic
    @JvmOverloads
    fun log(text: String, tag: String = DEFAULT_TAG, level: LiveLogLevel = LiveLogLevel.DEBUG) {
        if (level == LiveLogLevel.ERROR) Log.e(tag, text) else Log.d(tag, text)
        val entity = LiveLogEntity().apply {
            // SimpleDateFormat keeps state while it formats, so calls from different threads share
            // the one instance only under this lock.
            date = synchronized(dateFormat) { dateFormat.format(Date()) }
            this.tag = tag
            this.text = text
            this.level = level
        }
        logs.add(entity)
        // Trims from the front, so with 2000 entries kept, the 2001st add drops the oldest entry.
        while (logs.size > MAX_LOGS) logs.removeAt(0)
        listeners.forEach { it.onLogAppended(entity) }
    }

    /** IM messages of the room. */
    @JvmStatic
    fun logMessage(text: String) = log(text, "LiveRoomIM", LiveLogLevel.DEBUG)

    @JvmStatic
    fun print(text: String) = log(text)

    @JvmStatic
    fun debug(text: String) = log(text)
}
