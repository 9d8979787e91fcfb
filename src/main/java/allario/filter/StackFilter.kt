/*
 * A predicate on stack frames: accept returns true to keep a frame.
 */
package allario.filter

interface StackFilter{
    fun accept(stackTraceElement: StackTraceElement): Boolean
}
