/*
 * Holds one process-wide mutable flag, exposed to Java as a static field.
 */
package app.config

object AppFlags {
    @JvmField
    var enabled = false
}
