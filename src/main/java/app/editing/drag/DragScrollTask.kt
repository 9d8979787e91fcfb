/*
 * Scrolls the RecyclerView to the shared position, then posts StartDragTask, which looks up that
 * row, to run later on the view's message queue.
 */
package app.editing.drag

import com.selvinor.module.editing.widget.drag.Drag2OrderView
import kotlin.jvm.internal.Ref

class DragScrollTask(
    val view: Drag2OrderView,
    val position: Ref.IntRef
) : Runnable {
    override fun run() {
        view.recyclerView.scrollToPosition(position.element)
        view.recyclerView.post(StartDragTask(view, position))
    }
}
