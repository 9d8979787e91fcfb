/*
 * Applies reorder callbacks from Drag2OrderView to its adapter's item list. When the drag
 * completes, it hands the pending order-changed listener to a DragCompleteRunnable after 200 ms.
 */
package app.editing.drag

import com.selvinor.module.editing.widget.drag.Drag2OrderView
import java.util.Collections

class DragOrderListener(val owner: Drag2OrderView) : Drag2OrderView.OrderListener {
    override fun onStart() {}

    override fun onMove(from: Int, to: Int): Boolean {
        owner.logger.info("onMove from:${from}, to:${to}")
        val it = owner
        Collections.swap(it.adapter.items as List<*>?, from, to)
        it.adapter.notifyItemMoved(from, to)
        it.targetIndex = to
        return true
    }

    override fun onComplete() {
        val it = owner
        it.dragging = false
        it.touched = false
        // The listener is cleared before posting, so a second onComplete schedules nothing.
        it.orderChangedListener?.apply {
            // 清空当前监听器，避免重复触发
            it.orderChangedListener = null
            // 延迟200ms后触发操作
            it.postDelayed(DragCompleteRunnable(owner, this), 200)
        }
    }
}
