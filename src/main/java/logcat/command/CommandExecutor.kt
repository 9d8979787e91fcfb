/*
 * Starts a command string as a separate process after logging it at debug level. An IOException is
 * logged as a warning and gives null.
 */
package logcat.command

import app.log2.Logger
import com.prilanor.android.logcat.core.LoggerLevel
import java.io.IOException

internal object CommandExecutor {
    private val logger = Logger(CommandExecutor::class.java.simpleName, null)

    fun exec(cmd: String): Process? {
        return try {
            logger.debug(cmd)
            Runtime.getRuntime().exec(cmd)
        } catch (e: IOException) {
            logger.log(LoggerLevel.WARN, e)
            null
        }
    }
}
