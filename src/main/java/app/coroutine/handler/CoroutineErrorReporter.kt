/*
 * Handles uncaught coroutine exceptions, reporting them only in debug mode. It skips ClientError
 * and any coroutine whose context carries IgnoreExceptionKey. Otherwise it builds a
 * thread-and-coroutine tag, shows a toast with a short message and logs the full stack trace.
 */
package app.coroutine.handler

import android.util.Log
import app.handler.KeyboardUtils
import app.log2.Logger
import app.toast.ToastManager
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.ApplicationAPI
import com.selvinor.SelneLio.CoreApplication
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

object CoroutineErrorReporter : CoroutineExceptionHandler {

    @AutoWired
    private lateinit var appApi: ApplicationAPI

    /**
     * Returning the CoroutineExceptionHandler key makes coroutines find this object as their
     * handler, and any later handler in a context replaces it.
     */
    private val errorKey: CoroutineContext.Key<*> = CoroutineExceptionHandler
    final override val key: CoroutineContext.Key<*>
        get() = errorKey

    private val logger = Logger(CoroutineErrorReporter::class.java.simpleName)

    override fun handleException(context: CoroutineContext, exception: Throwable) {

        // Outside debug mode every exception is dropped here without a toast or log.
        if (!KeyboardUtils.isDebugMode(appApi.application))
            return

        // 上下文中带有该Key时异常不做处理, 由开发者自己catch
        if (exception is ClientError || context[IgnoreExceptionKey] != null)
            return

        val debugElement = context[DebugCoroutineElement.Key]
        val threadName = Thread.currentThread().name
        // Without a DebugCoroutineElement in the context the id reads as null, e.g.
        // "@coroutine#null".
        val coroutineTag = "@coroutine#${debugElement?.id}"
        val threadAndCoroutine = "[$threadName $coroutineTag]"
        val message =
            "Debug模式 CoroutineException\n\n$threadAndCoroutine $exception\n\n详细异常信息请看日志".also {
                // The toast is shown from inside also, before the stack trace is logged below.
                ToastManager.showDefault(appApi.application, 17, it)
            }

        logger.error("$threadAndCoroutine ${Log.getStackTraceString(exception)}")
    }

    init {
        // Assigned when the object first initializes, so appApi is set before any handleException
        // call.
        appApi = CoreApplication.getInstance()
    }
}
