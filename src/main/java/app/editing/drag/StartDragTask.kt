/*
 * Starts an ItemTouchHelper drag on the row at the shared position once that row is found. If the
 * user has touched in the meantime, it completes the drag instead.
 */
package app.editing.drag

import com.selvinor.module.editing.widget.drag.Drag2OrderView
import kotlin.jvm.internal.Ref

class StartDragTask(
    val view: Drag2OrderView,
    val position: Ref.IntRef
) : Runnable {
    override fun run() {
        val lm =
            view.recyclerView.layoutManager!!
        val v = lm.findViewByPosition(position.element)
        // If the row is not attached yet, nothing happens and no drag starts.
        if (v != null) {
            if (view.touched) {
                view.dragCallback.onComplete()
            } else {
                val holder =
                    view.recyclerView.getChildViewHolder(v) as MediaDragAdapter.ThumbHolder
                view.dragViewHolder = holder
                view.itemTouchHelper.startDrag(holder)
                view.dragging = true
                view.releasing = true
            }
        }
    }
}
