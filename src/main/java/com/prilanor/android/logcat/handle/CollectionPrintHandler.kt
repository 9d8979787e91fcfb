/*
 * Handles records whose content is a Collection and starts the output with the collection's class
 * and size. In JSON mode each element goes through the shared converter and is pretty-printed as a
 * JSON array. The collection's own toString is printed instead when the first element is
 * primitive-like or the conversion fails.
 */
package com.prilanor.android.logcat.handle

import app.util.AppUtils
import com.prilanor.android.logcat.core.LogRecord
import com.prilanor.android.logcat.format.LogConfig
import org.json.JSONArray
import org.json.JSONObject

class CollectionPrintHandler : BasePrintHandler() {

    private val listHeaderFormat: String by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // For a three-element ArrayList the header reads "class java.util.ArrayList size = 3"
        // followed by a line break.
        StringBuilder("%s size = %d").append(LogConfig.DEFAULT.lineBreak).toString()
    }

    override fun canHandle(logRecord: LogRecord): Boolean {
        return logRecord.content is Collection<*>
    }

    override fun formatPlain(logConfig: LogConfig, logRecord: LogRecord): String {
        val content = logRecord.content as Collection<*>
        return String.format(
                buildDecoration(logConfig),
                StringBuilder(String.format(listHeaderFormat, content::class.java, content.size))
                        .append(logConfig.indent)
                        .append(content)
                        .toString()
        )
    }

    override fun formatContent(logConfig: LogConfig, logRecord: LogRecord): String {
        val content = logRecord.content as Collection<*>
        val item = content.firstOrNull()
        val head = String.format(listHeaderFormat, content::class.java, content.size)
        return String.format(buildDecoration(logConfig), if (AppUtils.isPrimitiveLike(item)) {
            StringBuilder(head).append(logConfig.indent).append(content).toString()
        } else {
            val formatContent = try {
                val converter = converter
                val jsonArray = JSONArray().also {
                    content.forEach { item ->
                        if (item != null) {
                            // Null elements are skipped, and each element must serialize to a JSON
                            // object; otherwise JSONObject throws and the catch below takes over.
                            it.put(JSONObject(converter.toJson(item)))
                        }
                    }
                }.toString(2)
                        .replace("\n", LogConfig.DEFAULT.lineBreak + logConfig.indent)
                jsonArray
            } catch (e: Exception) {
                //集合化格式解析异常，只按原样输出
                var messageStr = content.toString()
                val stringBuilder = StringBuilder()
                messageStr = messageStr.replace("\n", stringBuilder.append(LogConfig.DEFAULT.lineBreak).append(logConfig.indent).toString())
                messageStr
            }
            head + formatContent
        })
    }
}
