/*
 * Contract for hosts that supply a tail painter and compute tail-dependent offsets.
 */
package app.editor.track.tail

interface TrackTailHost {
    fun getTailPainter(): TrackTailPainter
    fun attach()
    fun computeOffset(hasTail: Boolean): Int
    fun refresh()
    fun detach()
}
