/*
 * A DragCallback that does nothing: it reports no mode and a zero view size, and ignores refresh,
 * reset and progress.
 */
package app.video.merge

import com.prilanor.android.view.draglib.Mode
import app.view.drag.DragCallback

class EmptyDragListener : DragCallback {
    override fun getMode(): Mode? = null

    override fun getViewSize(): Int = 0

    override fun onRefreshing(mode: Mode?) = Unit

    override fun onReset(mode: Mode?) = Unit

    override fun onProgress(progress: Float, mode: Mode) = Unit
}
