/*
 * Base ViewModel that lazily builds one coroutine scope and cancels it on exit or when the
 * ViewModel is cleared. exit also sets the flag reported by isExited. The scope field is never
 * reset, so after cancellation getScope keeps returning the same cancelled scope.
 */
package app.lifecycle

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import app.log2.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class BaseViewModel2: ViewModel(), Exitable {
    val logger = Logger.ofInstance(javaClass)

    private var exited: Boolean = false

    private var scope: CoroutineScope? = null

    @MainThread
    fun getScope(): CoroutineScope {
        scope?.run {
            return this
        }
        // A supervisor job keeps one failed child from cancelling its siblings, and Main.immediate
        // runs work at once when already on the main thread.
        return SupervisorJob().let {
            CoroutineScope(it + Dispatchers.Main.immediate)
        }.also {
            scope = it
        }
    }

    override fun exit(value: Boolean) {
        logger.error("onExit->$value")
        exited = true
        scope?.cancel()
    }

    override val isExited: Boolean
        get() = exited

    final override fun onCleared() {
        super.onCleared()
        logger.error("onCleared->")
        scope?.cancel()
    }
}
