/*
 * Formats log records whose content is a Map. canHandle accepts only Map content. formatContent
 * renders the map as indented JSON, and formatPlain uses the map's own toString. Both start with a
 * line naming the map's class and size, then place the text into the template returned by
 * buildDecoration through String.format. If building the JSON throws, formatContent falls back to
 * toString.
 */
package com.prilanor.android.logcat.handle

import app.util.AppUtils
import com.prilanor.android.logcat.format.LogConfig
import com.prilanor.android.logcat.convert.JsonConverter
import com.prilanor.android.logcat.core.LogRecord
import org.json.JSONObject

class MapPrintHandler : BasePrintHandler() {

    /**
     * For example, a HashMap with 3 entries gives "class java.util.HashMap size = 3" followed by
     * the default line break.
     */
    private val mMapExtraFormat: String by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        "%s size = %d" + LogConfig.DEFAULT.lineBreak
    }

    override fun formatContent(config: LogConfig, record: LogRecord): String {
        // The cast throws ClassCastException unless canHandle accepted this record first.
        val value = record.content as Map<*, *>
        val decoration = buildDecoration(config)
        val mapExtraInfo =
            java.lang.String.format(mMapExtraFormat, value.javaClass, value.size)
        return String.format(
            decoration,
            StringBuilder(mapExtraInfo)
                .append(try {
                    // toString(2) indents nesting by two spaces. Each newline is then replaced by
                    // the configured line break plus config.indent, so every JSON line keeps the
                    // decoration's indent.
                    toJsonObject(record.content as Map<*, *>, converter)
                        .toString(2)
                        .replace(
                            "\n",
                            LogConfig.DEFAULT.lineBreak + config.indent
                        )
                } catch (ignore: Exception) {
                    record.content.toString().replace(
                        "\n",
                        LogConfig.DEFAULT.lineBreak + config.indent
                    )
                }
                )
                .toString()
        )
    }

    override fun formatPlain(config: LogConfig, record: LogRecord): String {
        val value = record.content as Map<*, *>
        // Unlike formatContent, the map is appended raw after the indent, so multi-line toString
        // output is not re-indented.
        val mapExtraInfo =
            java.lang.String.format(mMapExtraFormat, value.javaClass, value.size)
        return String.format(
            buildDecoration(config),
            StringBuilder(mapExtraInfo)
                .append(config.indent)
                .append(value)
                .toString()
        )
    }

    override fun canHandle(record: LogRecord): Boolean {
        return record.content is Map<*, *>
    }

    // Primitive-like values are put as they are, all others go through the converter.
    private fun toJsonObject(map: Map<*, *>, converter: JsonConverter): JSONObject {
        val json = JSONObject()
        // Only the first value is checked, and its result decides how every entry is put.
        val primitiveLike = AppUtils.isPrimitiveLike(map.values.firstOrNull())
        map.keys.forEach { key ->
            key?.let {
                if (primitiveLike) {
                    json.put(it.toString(), map[key])
                } else {
                    // A null value is passed to the converter as the string "{}".
                    val value = map[key] ?: "{}"
                    // If the converter's output is not a JSON object, JSONObject throws, and
                    // formatContent's catch falls back to toString.
                    json.put(it.toString(), JSONObject(converter.toJson(value)))
                }
            }
        }
        return json
    }
}
