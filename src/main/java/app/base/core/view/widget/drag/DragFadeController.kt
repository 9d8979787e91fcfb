/*
 * Implements DragListener by setting the alpha of every view in the helper's attachedViews to 1 to
 * show them or to 0 to hide them, while the drag and release callbacks do nothing.
 */
package app.base.core.view.widget.drag

import com.prilanor.android.module.widget.drag.DragCloseHelper

class DragFadeController(private val helper: DragCloseHelper) : DragListener {

    override fun onDrag(distanceY: Float) {
        
    }

    override fun onRelease() {

    }

    override fun showAll() {
        for (view in helper.attachedViews) {
            view.alpha = 1.0f
        }
    }

    override fun hideAll() {
        for (view in helper.attachedViews) {
            view.alpha = 0.0f
        }
    }
}
