package app.coroutine

import com.prilanor.android.app.core.ViewComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Launches on a component's scope (see [ComponentCoroutines]) or on a given scope. */
object CoroutineLauncher {

    @JvmStatic
    @JvmOverloads
    fun launch(
        component: ViewComponent,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job = ComponentCoroutines.launchOnComponent(component, context, start, block)

    @JvmStatic
    fun launchIn(
        scope: CoroutineScope,
        context: CoroutineContext,
        start: CoroutineStart,
        block: suspend CoroutineScope.() -> Unit
    ): Job = ComponentCoroutines.launchOnScope(scope, context, start, block)

    /** Runs block on the component's scope and hands back its result as a Deferred. */
    @JvmStatic
    fun <T> async(component: ViewComponent, block: suspend CoroutineScope.() -> T): Deferred<T> {
        val scope = ComponentCoroutines.scopeOf(component)
        return scope.async(app.coroutine.handler.CoroutineErrorReporter, CoroutineStart.DEFAULT, block)
    }
}
