package app.coroutine.handler

import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Numbers each coroutine started in debug builds; [CoroutineErrorReporter] prints the number.
 */
class DebugCoroutineElement(val id: Long = counter.incrementAndGet()) :
    AbstractCoroutineContextElement(Key) {

    companion object Key : CoroutineContext.Key<DebugCoroutineElement> {
        private val counter = AtomicLong()
    }

    override fun toString(): String = "DebugCoroutineElement($id)"
}

/**
 * A context holding this element keeps its exceptions from [CoroutineErrorReporter]; the caller
 * handles them.
 */
object IgnoreExceptionKey : AbstractCoroutineContextElement(IgnoreExceptionKey),
    CoroutineContext.Key<IgnoreExceptionKey>
