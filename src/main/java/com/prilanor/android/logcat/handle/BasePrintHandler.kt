/*
 * Base of a chain of print handlers: print either passes a record on to nextHandler, or formats it
 * and hands the result to every enabled printer in the shared AllaRioConfig, then recycles the
 * record. Subclasses choose which records they take in canHandle and lay out the content in
 * formatContent, while buildDecoration wraps that content with header, thread and caller lines.
 * Formatted text is cached per formatter, so printers sharing a LogConfig reuse one string for the
 * same record. When isMultiPrinter is set the cache is cleared after each record. Both companion
 * fields must be assigned before the first print.
 */
package com.prilanor.android.logcat.handle

import com.prilanor.android.logcat.convert.JsonConverter
import com.prilanor.android.logcat.core.LogRecord
import com.prilanor.android.logcat.format.LogConfig
import allario.config.AllaRioConfig
import com.prilanor.android.logcat.handle.wrap.LogContentWrapHelper
import logcat.printer.LogPrinter
import kotlin.properties.Delegates

/**
 * 日志打印
 */
abstract class BasePrintHandler {
    /**
     * Next link in the chain; a record that no link accepts is dropped once nextHandler is null.
     */
    var nextHandler: BasePrintHandler? = null
        internal set

    /**
     * Formatted output keyed by formatter and shared across printers for one record; it is filled
     * and cleared while holding lock in printToHandlers.
     */
    private val printContentCache: MutableMap<LogConfig, String> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        mutableMapOf()
    }

    private val lock: Any = Object()

    protected val converter: JsonConverter
        get() = allaRioConfig.jsonConverter

    /**
     * Builds a format string: header, config headers, thread line, caller line, then indent, one
     * %s for the content, and the suffix. A literal % in these parts is escaped as %%, so it
     * prints as itself.
     */
    internal fun buildDecoration(logConfig: LogConfig): String {
        val config = logContentWrapHelper.config
        val builder = StringBuilder().append(logConfig.header)//前缀
        if (!config.logHeaders.isNullOrEmpty()) {
            for (header in config.logHeaders!!) {
                builder.append(logConfig.indent).append(header + " " + LogConfig.DEFAULT.lineBreak)
            }
            //删除最后面的换行符
            builder.deleteCharAt(builder.length - 1)
            builder.append(logConfig.footer)//后缀
        }

        if (config.isPrintThreadInfo) {
            builder.append(logConfig.indent)
                    .append("Thread : " + Thread.currentThread().name)
                    .append(logConfig.footer)
        }

        //打印类信息
        if (config.isPrintClassInfo) {
            val stacks: Array<StackTraceElement>? = Thread.currentThread().stackTrace
            if (!stacks.isNullOrEmpty()) {
                // Walks the frames from index 12 upward and stops at the first one that has a
                // non-empty class name and that every invokeStackFilter accepts; a filter that
                // throws counts as a rejection.
                var stackIndex: Int = 12
                while (stackIndex < stacks!!.size) {
                    if (stacks[stackIndex] == null) {
                        continue
                    }
                    var isNoStackTrace = true
                    for (stacksFilter in config.invokeStackFilters) {
                        var isNotNeedStack2 = try {
                            stacks[stackIndex].className.isNotEmpty() && stacksFilter.accept(stacks[stackIndex])
                        } catch (e: Exception) {
                            false
                        }
                        if (!isNotNeedStack2) {
                            isNoStackTrace = false
                            break
                        }
                    }
                    if (isNoStackTrace) {
                        break
                    }
                    stackIndex++
                }
                //没找到需要的堆栈信息
                if (stackIndex >= stacks.size) {
                    // When no frame qualifies, frame 0 is reported instead.
                    stackIndex = 0
                }
                val innerIndex = stacks[stackIndex]
                if (innerIndex != null) {
                    builder.append(logConfig.indent)
                            .append(if (innerIndex.className.isNullOrEmpty()) "unknownClass" else innerIndex.className)
                            .append(".")
                            .append(if (innerIndex.methodName.isNullOrEmpty()) "unknownMethod" else innerIndex.methodName)
                            .append(" (")
                            .append(if (innerIndex.fileName.isNullOrEmpty()) "UnknownFile" else innerIndex.fileName)
                            .append(" : line :")
                            .append(innerIndex.lineNumber)
                            .append(")")
                            .append(logConfig.footer)//代码堆栈内容
                }
            }
        }
        // The indent is appended before escaping, so it also sits in front of the content; for the
        // suffix "100%" the pattern ends in "%s100%%".
        return builder.append(logConfig.indent).toString().replace("%", "%%") + "%s" + "${logConfig.suffix}".replace("%", "%%")//格式化+后缀
    }

    internal open fun formatPlain(logConfig: LogConfig, logRecord: LogRecord): String {
        // The content goes in as an argument, so a % inside it is printed as is and is not read as
        // a specifier.
        return String.format(
                buildDecoration(logConfig),
                logRecord.content.toString()
        )
    }

    protected abstract fun formatContent(logConfig: LogConfig, logRecord: LogRecord): String

    internal fun printContentCacheOrEmpty(): Map<LogConfig, String> {
        return printContentCache
    }

    fun print(logRecord: LogRecord) {
        //未配置界面时
        if (allaRioConfig.printers.isNullOrEmpty()) {
            // With no printers configured, the record is neither forwarded nor recycled.
            return
        }
        if (!canHandle(logRecord)) {
            //无法处理时交给下一个处理器
            nextHandler?.print(logRecord)
            return
        }

        // The record is recycled even if a printer throws, so a caller must not use it after print
        // returns.
        try {
            printToHandlers(logRecord)
        } finally {
            //回收资源
            LogRecord.recycle(logRecord)
        }
    }

    protected abstract fun canHandle(logRecord: LogRecord): Boolean

    protected open fun printToHandlers(logRecord: LogRecord) {
        // Within this handler the lock runs records one at a time, so the cached strings of one
        // record never mix with those of another.
        synchronized(lock) {
            for (printer in allaRioConfig.printers) {
                if (printer.isEnable) {
                    printWithHandler(logRecord, printer)
                }
            }
            // Clearing here stops the next record from reusing this record's output for the same
            // formatter.
            if (allaRioConfig.isMultiPrinter)
                printContentCache.clear()
        }
    }

    protected open fun printWithHandler(logRecord: LogRecord, printer: LogPrinter) {
        //根据handler里面的format字段 读取格式化规则 生成日志打印的格式
        val logConfig = printer.formatter
        //判断不同的handler里面是不是有相同的formatter
        val isMultiPrinter = allaRioConfig.printers.size > 1
        var msgContent: String? = null
        // The cache is read only when more than one printer is configured, but it is written only
        // when isMultiPrinter is set.
        if (isMultiPrinter && printContentCache.containsKey(logConfig)) {
            msgContent = printContentCache[logConfig]
        }
        // An empty cached string counts as a miss and is formatted again.
        if (msgContent.isNullOrEmpty()) {
            //内容格式化
            msgContent = if (allaRioConfig.isJsonParseFormatEnable) {
                formatContent(logConfig, logRecord)
            } else {
                formatPlain(logConfig, logRecord)
            }
            if (allaRioConfig.isMultiPrinter) {
                printContentCache[logConfig] = msgContent
            }
        }
        // requireNotNull throws IllegalArgumentException when the record has no message.
        printer.print(logRecord.level, requireNotNull(logRecord.message), msgContent!!)
    }

    companion object {
        /**
         * Delegates.notNull throws IllegalStateException if read before assignment, so both fields
         * must be set before any handler prints.
         */
        var allaRioConfig by Delegates.notNull<AllaRioConfig>()

        var logContentWrapHelper by Delegates.notNull<LogContentWrapHelper>()
    }
}
