/*
 * Launches coroutines either on a scope the caller gives or on a main-thread scope kept per
 * ViewComponent. Both launch paths end in startScopeJob, which builds the context from the error
 * reporter, the scope's own context, the caller's context and, in debug config, a debug element.
 * scopeOf must run on the main thread. It creates a component's scope only once and caches it
 * under the COMPONENT_SCOPE tag. It also registers a ScopeCanceller that holds the same Ref, so
 * that later cancellation reaches the stored scope.
 */
package app.coroutine

import androidx.annotation.MainThread
import app.coroutine.handler.CoroutineErrorReporter
import app.coroutine.handler.DebugCoroutineElement
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.config.ConfigService
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Component协程包装
 *
 */
object ComponentCoroutines {

    /**
     * Tag key under which each component's scope is cached; scopeOf reads it first and writes it
     * only when empty.
     */
    private const val COMPONENT_SCOPE = "COMPONENT_SCOPE"

    @AutoWired
    private lateinit var configApi: ConfigAPI

    /**
     * 创建MainScope
     */
    private fun createMainScope(): CoroutineScope {
        // SupervisorJob keeps one failed child from cancelling its siblings or the scope;
        // Main.immediate skips redispatch when already on the main thread.
        val context = SupervisorJob() + Dispatchers.Main.immediate
        return CoroutineScope(context)
    }

    /**
     * 在Component的Scope中启动协程, suspend函数运行在主线程
     *
     * @see [launchOnScope]
     */
    fun launchOnComponent(
        component: ViewComponent,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        return startComponentJob(component, context, start, block)
    }

    /**
     * 在指定的[scope]中启动协程
     *
     * @see [launchOnComponent]
     */
    fun launchOnScope(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        return startScopeJob(scope, context, start, block)
    }

    /**
     * 在Component的Scope中启动协程Job
     *
     * @param component 将Job依附到的ViewComponent
     * @param context The coroutine context
     * @param start Coroutine start option
     */
    @MainThread
    private fun startComponentJob(
        component: ViewComponent,
        context: CoroutineContext,
        start: CoroutineStart,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return startScopeJob(scopeOf(component), context, start, block)
    }

    /**
     * The component's own main-thread scope, made on first use and cancelled by the component's
     * callback.
     */
    @MainThread
    fun scopeOf(component: ViewComponent): CoroutineScope {

        // The Ref is handed to ScopeCanceller below, so the canceller acts on whatever scope this
        // call stores in it.
        val scopeRef: Ref.ObjectRef<CoroutineScope?> = Ref.ObjectRef()
        scopeRef.element = component.getTag(COMPONENT_SCOPE, null) as CoroutineScope?

        if (scopeRef.element == null) {
            scopeRef.element = createMainScope()
            component.setTag(COMPONENT_SCOPE, scopeRef.element)
            // Added only when the scope is first made, so each cached scope gets one canceller.
            component.apply { addCallback(ScopeCanceller(scopeRef)) }
        }

        return scopeRef.element!!
    }

    private fun startScopeJob(
        scope: CoroutineScope,
        context: CoroutineContext,
        start: CoroutineStart,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // 异常处理器放在最前, Scope自身的上下文和传入的context可覆盖它
        val superContext = CoroutineErrorReporter + scope.coroutineContext
        // Context plus is right-biased: in debug config a fresh DebugCoroutineElement goes last,
        // replacing any passed in and giving CoroutineErrorReporter an id to print.
        val finalContext =
            if (!configApi.isDebug) superContext + context else superContext + context + DebugCoroutineElement()
        return scope.launch(finalContext, start, block)
    }

    init {
        // Set directly when the object first initializes, so isDebug is readable before any
        // launch.
        configApi = ConfigService
    }
}
