package lib.base.kit.third.common.crash

import app.log2.Logger

/**
 * The crash reporters in use, by class name; the app's crash monitor hands every crash to each.
 */
object ReporterRegistry {
    @JvmField
    val reporters: MutableMap<String, ExceptionReporter> = LinkedHashMap()

    @JvmField
    val logcat: Logger = Logger("ReporterRegistry", null)

    @JvmField
    val logger: Logger = logcat
}
