/*
 * Rejects stack frames that belong to the logging classes themselves or to any class whose name
 * contains LoggerExtKt, so a stack walk can find the caller's frame.
 */
package allario.filter

import app.log2.Logger
import com.prilanor.android.logcat.handle.LogHandler
import logcat.printer.LogPrinter
import com.prilanor.android.logcat.handle.BasePrintHandler

class DefaultStackFilter: StackFilter {

    override fun accept(stackTraceElement: StackTraceElement): Boolean {
        val className = stackTraceElement.className
        if(className.isNullOrEmpty()){
            return false
        }
        // A frame is kept only when its class name matches none of these names; a null or empty
        // class name is rejected above.
        return !(className == LogPrinter::class.java.name ||
                className == BasePrintHandler::class.java.name ||
                className == Logger::class.java.name ||
                className == LogHandler::class.java.name ||
                className.contains("LoggerExtKt"))
    }
}
