/*
 * Contract for objects that can be told to exit and report whether they have.
 */
package app.lifecycle

interface Exitable {
    fun exit(value: Boolean)

    val isExited: Boolean
}
