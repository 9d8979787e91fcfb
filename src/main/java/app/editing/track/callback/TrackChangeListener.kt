/*
 * Reports timeline range changes and layer selection or change events.
 */
package app.editing.track.callback

interface TrackChangeListener {
    fun onTimeChanged(start: Float?, end: Float?, preview: Boolean, fromUser: Boolean)
    fun onLayerSelected(layer: Int, selection: Int?)
    fun onLayerChanged(layer: Int, operationId: Int?)
}
