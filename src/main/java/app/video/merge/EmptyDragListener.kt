package app.video.merge

import com.prilanor.android.view.draglib.Mode
import app.view.drag.DragCallback

/**
 * A no-op drag callback with no mode and zero view size that ignores every drag event.
 */
class EmptyDragListener : DragCallback {
    override val mode: Mode?
        get() = null

    override val viewSize: Int
        get() = 0

    override fun onRefreshing(mode: Mode?) = Unit

    override fun onReset(mode: Mode?) = Unit

    override fun onProgress(progress: Float, mode: Mode) = Unit
}
