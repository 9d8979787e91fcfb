/*
 * Holds one integer constant, zero, in a companion object.
 */
package app.lifecycle

interface Defaults {

    companion object {
        const val INITIAL_VALUE = 0
    }
}
