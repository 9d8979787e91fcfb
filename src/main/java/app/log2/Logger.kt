/*
 * Tagged logger that formats messages, filters them, and hands each one that passes to a single
 * shared LogPrinter as a pooled LogRecord. Three checks decide whether a message is printed: a
 * global enabled switch, a per-instance active switch, and the printer's level. The companion
 * object holds the shared state (the lazily built printer, its optional default config, the
 * enabled flag and a singleton) along with factories that build tags from a class name, a class
 * name plus hash code, or a plain string. The level methods and their older-style aliases end in
 * log(level, content), where filtering, printer creation and record reuse happen. Each instance
 * also owns a lazily made Stopwatch, started with startTimer and reported by markTime, logElapsed
 * or printCost.
 */
package app.log2

import logcat.timing.Stopwatch
import app.log2.printer.LogPrinter
import app.logcat.service.PrinterConfig
import com.prilanor.android.logcat.core.LogRecord
import com.prilanor.android.logcat.core.LoggerLevel

class Logger(@JvmField val tag: String) {

    /** The second value is not used (callers of the older logger pass null). */
    constructor(tag: String, @Suppress("UNUSED_PARAMETER") extra: Any?) : this(tag)

    companion object {
        // Shared by all Logger instances. It is built on the first print that passes the enabled
        // and active checks, from defaultConfig if set or else a new PrinterConfig, so changing
        // defaultConfig afterwards does not affect the cached printer.
        @Volatile
        var cachedPrinter: LogPrinter? = null

        var defaultConfig: PrinterConfig? = null

        // Global switch that starts false. Until it is set to true, log returns before printing
        // anything, for every logger.
        var enabled = false

        @Volatile
        var sharedInstance: Logger? = null

        @Deprecated("仅为兼容旧日志系统API，已废弃，后续抽离移除该方法")
        @JvmStatic
        fun getCallerLocation(level: Int): String {
            // Index 0 of the trace is the frame where the Throwable is made, inside this method,
            // and level picks the frame that many steps up the stack. Any level at or past the
            // trace depth yields "Over tracking".
            val elements = Throwable().stackTrace
            return if (level < elements.size) {
                elements[level].className + " : " + elements[level].lineNumber
            } else "Over tracking"
        }

        @JvmStatic
        fun ofClass(key: Any): Logger {
            return Logger(key::class.java.simpleName)
        }

        @JvmStatic
        fun ofTag(tag: String): Logger {
            return Logger(tag)
        }

        @JvmStatic
        fun ofInstance(key: Any): Logger {
            // The hash code is added so that objects of the same class usually get separate tags,
            // for example "Foo@12345".
            return Logger("${key::class.java.simpleName}@${key.hashCode()}")
        }

        /** The logger of an object's class (as ofClass). */
        @JvmStatic
        fun of(key: Any): Logger = ofClass(key)

        @JvmStatic
        fun getLogger(key: Any): Logger = ofClass(key)

        @JvmStatic
        fun create(key: Any): Logger = ofClass(key)

        /** Logs msg under tag (the static form of the older logger). */
        @JvmStatic
        fun debug(tag: String?, msg: String?) = ofTag(tag ?: "Logger").debug(msg)

        // Like debug above, each static call builds a new Logger, and a null tag falls back to
        // "Logger".
        @JvmStatic
        fun info(tag: String?, msg: String?) = ofTag(tag ?: "Logger").info(msg)

        @JvmStatic
        fun warn(tag: String?, msg: String?) = ofTag(tag ?: "Logger").warn(msg)

        @JvmStatic
        fun error(tag: String?, msg: String?) = ofTag(tag ?: "Logger").error(msg)

        fun getInstance(): Logger {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second check inside the lock stops two threads from both creating it.
            return sharedInstance ?: synchronized(this) {
                sharedInstance ?: run {
                    val logger = ofTag("logger")
                    sharedInstance = logger
                    logger
                }
            }
        }
    }

    fun getElapsedMillis(): Float {
        // Converts the stopwatch's nanosecond reading to milliseconds, so 2,500,000 ns gives 2.5f.
        return timer.nanosecond / 1E6f
    }

    /**
     * Per-instance switch. When it is false, this logger prints nothing even while enabled is
     * true.
     */
    @JvmField
    var active = true

    fun startTimer(): Logger {
        // Records System.nanoTime() as the start. The elapsed value is read after timer.stop()
        // runs in markTime or logElapsed.
        timer.startTime = System.nanoTime()
        return this
    }

    fun markTime(): Logger {
        timer.stop()
        return this
    }

    /** Logs label with the time since startTimer() (a stage of a timed sequence). */
    fun mark(label: String): Logger {
        logElapsed(label)
        return this
    }

    fun logElapsed(msg: String) {
        // The timer is stopped before nanosecond is read, so the value covers time up to this
        // call. The output reads like "load : 2.5 ms" and goes at debug level through the
        // stopwatch's logger.
        timer.stop()
        timer.logger.debug(
            StringBuilder().append(msg).append(" : ")
                .append(timer.nanosecond / 1E6f).append(" ms").toString()
        )
    }

    val timer: Stopwatch
        get() = costMonitor.value

    /**
     * Built on the first use of timer, under a lock, so concurrent first calls share one
     * Stopwatch, which receives this logger.
     */
    private val costMonitor: Lazy<Stopwatch> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Stopwatch(this) }

    /**
     * Each level method drops a null msg, joins extra onto it with formatMessage, and passes the
     * text to log at its level.
     */
    fun verbose(msg: String?, vararg extra: String) {
        msg ?: return
        log(LoggerLevel.VERBOSE, formatMessage(msg, *extra))
    }

    fun warn(msg: String?, vararg extra: String) {
        msg ?: return
        log(LoggerLevel.WARN, formatMessage(msg, *extra))
    }

    fun debug(msg: String?, vararg extra: String) {
        msg ?: return
        log(LoggerLevel.DEBUG, formatMessage(msg, *extra))
    }

    fun info(msg: String?, vararg extra: String) {
        msg ?: return
        log(LoggerLevel.INFO, formatMessage(msg, *extra))
    }

    fun error(msg: String?, vararg extra: String) {
        msg ?: return
        log(LoggerLevel.ERROR, formatMessage(msg, *extra))
    }

    /** A plain line at debug level (the one-argument form callers use). */
    fun log(msg: String?) = debug(msg)

    /** The older logger's short names (Java callers). */
    fun d(msg: String?, vararg extra: String) = debug(msg, *extra)

    fun w(msg: String?, vararg extra: String) = warn(msg, *extra)

    fun e(msg: String?, vararg extra: String) = error(msg, *extra)

    /** tag is this logger's own (the older logger passed it again). */
    fun print(@Suppress("UNUSED_PARAMETER") tag: String?, msg: String?) = debug(msg)

    fun printStackTrace(level: LoggerLevel, throwable: Throwable?) = logThrowable(level, throwable)

    /** Timing pairs of the older logger: startTiming() ... endTiming(label) / stopTimer(label). */
    fun startTiming(): Logger = startTimer()

    fun endTiming(label: String) = logElapsed(label)

    fun stopTimer(label: String) = logElapsed(label)

    fun stopTiming(): Logger = markTime()

    /** Logs label with the time measured by the last stopTiming(). */
    fun printCost(label: String) {
        // Unlike logElapsed, this does not stop the timer, so it reports the value from the last
        // stop.
        timer.logger.debug(
            StringBuilder().append(label).append(" : ")
                .append(timer.nanosecond / 1E6f).append(" ms").toString()
        )
    }

    @Deprecated("仅为兼容旧日志系统API，已废弃，目前可以直接解析输出Throwable", replaceWith = ReplaceWith("e(throwable)", "com.prilanor.android.logcat.e"))
    /** Logs an exception at error level. */
    fun exception(throwable: Throwable?) = logThrowable(throwable)

    fun logThrowable(throwable: Throwable?) {
        // The Throwable itself is passed as content, and a null throwable is dropped by log.
        log(LoggerLevel.ERROR, throwable)
    }

    /** Logs an exception at the given level. */
    fun logThrowable(level: LoggerLevel, throwable: Throwable?) {
        log(level, throwable)
    }

    /** Logs a message at the given level. */
    fun logMessage(level: LoggerLevel, message: String?) {
        log(level, message)
    }
    
    fun formatMessage(formats: String, vararg args: String): String {
        val stringBuilder = StringBuilder()
        // An empty format becomes "null message", and each arg follows after "; ", so
        // formatMessage("load", "a", "b") gives "load; a; b".
        stringBuilder.append(formats.ifEmpty { "null message" })
        for (s in args) {
            stringBuilder.append("; ").append(s)
        }
        return stringBuilder.toString()
    }

    fun log(level: LoggerLevel, content: Any?) {
        // The checks run in order (global enabled, then this logger's active, then null content),
        // and any of them ends the call with nothing printed.
        if (!enabled) {
            content?.toString()
            return
        }
        if (!active) {
            return
        }
        if (content == null) return

        // The volatile is read once. Only when it is null does a thread take the class lock, where
        // cachedPrinter is checked again so that a single printer is built and shared.
        var printer = cachedPrinter
        if (printer == null) {
            synchronized(Logger::class.java) {
                printer = cachedPrinter ?: run {
                    LogPrinter(defaultConfig ?: PrinterConfig()).also {
                        cachedPrinter = it
                    }
                }
            }
        }

        // This is non-null here because it was either read non-null above or assigned inside the
        // lock.
        val logPrinter = printer!!
        val tag: String? = this.tag
        // A record is printed only if its level value is at least the config's; with a config
        // level value of 3, a message of value 2 is dropped and one of value 4 is printed.
        if (level.value >= logPrinter.config.level.value) {
            // Reuse a pooled record when one is available
            val record = synchronized(LogRecord.lock) {
                LogRecord.pool?.also {
                    LogRecord.pool = it.next
                    it.next = null
                    LogRecord.poolSize--
                } ?: LogRecord()
            }
            record.level = level
            record.content = content
            record.tag = tag ?: logPrinter.defaultTag
            // The filled record is handed to the printer's handler, and this method does not put
            // it back in the pool.
            logPrinter.handler.print(record)
        }
    }
}
