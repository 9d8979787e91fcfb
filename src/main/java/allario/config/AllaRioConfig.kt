package allario.config

import com.prilanor.android.logcat.convert.JsonConverter
import logcat.printer.LogPrinter
import allario.filter.StackFilter

/**
 * allario 配置类
 */
data class AllaRioConfig(
    val printers: Set<LogPrinter>,
    val logHeaders: List<String>?,
    val isPrintThreadInfo: Boolean,
    val isPrintClassInfo: Boolean,
    val isJsonParseFormatEnable: Boolean,
    val jsonConverter: JsonConverter,
    val isMultiPrinter: Boolean,
    val invokeStackFilters: List<StackFilter>
)
