/*
 * Receives changes to a selection's checked and enabled states.
 */
package app.media.api

interface SelectionCallback {
    fun onChecked(checked: Boolean)
    fun onEnabled(enabled: Boolean)
}
