/*
 * Every launch helper here ends in one of two calls: ComponentCoroutines.launchOnComponent for a
 * ViewComponent, or ComponentCoroutines.launchOnScope for a CoroutineScope. The helpers differ
 * only in what they forward. A context or start the caller cannot give becomes
 * EmptyCoroutineContext or CoroutineStart.DEFAULT, except that launchUI and launchOnMain pass
 * Dispatchers.Main. Job.onFailure filters completion causes, and catchError wraps the launched job
 * in CatchingLaunch so that a failure handler can be attached afterwards in infix form.
 */
@file:JvmName("CoroutineExt")

package app.coroutine

import com.prilanor.android.app.core.ViewComponent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/*
 * Launch helpers on a ViewComponent (its main-thread scope, cancelled with it; see
 * ComponentCoroutines) and on plain scopes (with the app's error reporter).
 */

fun ViewComponent.launchOnComponent(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = ComponentCoroutines.launchOnComponent(this, context, start, block)

/**
 * Java sees this as launchOnComponentOf; it takes no start and always uses CoroutineStart.DEFAULT.
 */
@JvmName("launchOnComponentOf")
fun launchOnComponent(
    component: ViewComponent,
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = ComponentCoroutines.launchOnComponent(component, context, CoroutineStart.DEFAULT, block)

fun ViewComponent.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = ComponentCoroutines.launchOnComponent(this, context, start, block)

/**
 * Java sees this as launchOf; both context and start are fixed.
 */
@JvmName("launchOf")
fun launch(component: ViewComponent, block: suspend CoroutineScope.() -> Unit): Job =
    ComponentCoroutines.launchOnComponent(component, EmptyCoroutineContext, CoroutineStart.DEFAULT, block)

fun ViewComponent.launchTask(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = ComponentCoroutines.launchOnComponent(this, context, CoroutineStart.DEFAULT, block)

/**
 * The receiver type picks this over the ViewComponent form of the same name, so the call goes to
 * launchOnScope instead.
 */
fun CoroutineScope.launchTask(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = ComponentCoroutines.launchOnScope(this, context, CoroutineStart.DEFAULT, block)

fun ViewComponent.launchOnComponentDefault(block: suspend CoroutineScope.() -> Unit): Job =
    ComponentCoroutines.launchOnComponent(this, EmptyCoroutineContext, CoroutineStart.DEFAULT, block)

fun ViewComponent.launchAsync(block: suspend CoroutineScope.() -> Unit): Job =
    ComponentCoroutines.launchOnComponent(this, EmptyCoroutineContext, CoroutineStart.DEFAULT, block)

/**
 * Forwards Dispatchers.Main as the launch context; it is the only component helper here that names
 * a dispatcher.
 */
fun ViewComponent.launchUI(block: suspend CoroutineScope.() -> Unit): Job =
    ComponentCoroutines.launchOnComponent(this, Dispatchers.Main, CoroutineStart.DEFAULT, block)

fun ViewComponent.enqueue(block: suspend CoroutineScope.() -> Unit): Job =
    ComponentCoroutines.launchOnComponent(this, EmptyCoroutineContext, CoroutineStart.DEFAULT, block)

fun CoroutineScope.launchOnScope(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = ComponentCoroutines.launchOnScope(this, context, start, block)

fun CoroutineScope.launchOnMain(block: suspend CoroutineScope.() -> Unit): Job =
    ComponentCoroutines.launchOnScope(this, Dispatchers.Main, CoroutineStart.DEFAULT, block)

/**
 * Adds no error handling of its own; a failure is treated exactly as in launchOnScope.
 */
fun CoroutineScope.catching(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = ComponentCoroutines.launchOnScope(this, context, CoroutineStart.DEFAULT, block)

/** Calls handler when the job ends with an error (not on success or cancellation). */
fun Job.onFailure(handler: (Throwable) -> Unit): Job = apply {
    // A null cause means normal completion and a CancellationException means cancellation, so only
    // other throwables reach handler. If the job has already completed, invokeOnCompletion calls
    // the handler at once, so registering after a failure still reports it.
    invokeOnCompletion { cause -> if (cause != null && cause !is CancellationException) handler(cause) }
}

/** A job launched on a component whose error handler is given with [action]. */
class CatchingLaunch(val job: Job) {
    /**
     * Returns the underlying job rather than this wrapper, so the infix chain ends here.
     */
    infix fun action(handler: (Throwable) -> Unit): Job = job.onFailure(handler)
}

/** Launches block on the component; `component.catchError { ... } action { error -> ... }`. */
fun ViewComponent.catchError(block: suspend CoroutineScope.() -> Unit): CatchingLaunch =
    CatchingLaunch(ComponentCoroutines.launchOnComponent(this, EmptyCoroutineContext, CoroutineStart.DEFAULT, block))
