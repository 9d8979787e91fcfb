/*
 * Single-method contract for clearing exposure-tracking state, implemented by RecyclerResetter.
 */
package app.scroll

interface ExposureListener {
    fun reset()
}
