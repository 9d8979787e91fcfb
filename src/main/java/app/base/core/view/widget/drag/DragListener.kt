/*
 * Callbacks for a drag distance on Y, its release, and showing or hiding views.
 */
package app.base.core.view.widget.drag

interface DragListener {

    fun onDrag(distanceY: Float)

    fun onRelease()

    fun showAll()

    fun hideAll()
}
