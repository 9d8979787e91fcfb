/*
 * Applies the changes a DeferredItemList buffered while hidden once the window gains focus,
 * removals first and then additions. If the list is paused at that moment, both buffers are
 * dropped without being applied.
 */
package app.personal.list

import com.prilanor.android.app.core.ViewComponent
import app.dialog.ComponentCallback2
import java.io.Serializable

class VisibilityFlushCallback<T : Serializable>(
    private val viewComponent: ViewComponent,
    private val holder: DeferredItemList<T>,
) : ComponentCallback2() {

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            if (holder.isPaused?.invoke() == true) {
                holder.pendingAdds.clear()
                holder.pendingRemovals.clear()
                return
            }
            // Scan from the end so that removing an item keeps the remaining indices valid
            if (holder.pendingRemovals.isNotEmpty()) {
                // The loop stops early once every pending removal is matched. Unmatched keys are
                // dropped by the clear below, and onRemoved fires once even if nothing matched.
                for (i in holder.adapter.itemCount - 1 downTo 0) {
                    val item = holder.adapter.getItem(i)
                    val key = holder.keySelector(item)
                    if (holder.pendingRemovals.containsKey(key)) {
                        holder.pendingRemovals.remove(key)
                        holder.adapter.removeAt(i)
                    }
                    if (holder.pendingRemovals.isEmpty()) break
                }
                holder.pendingRemovals.clear()
                holder.onRemoved?.invoke()
            }
            if (holder.pendingAdds.isNotEmpty()) {
                // Pending adds whose key is already listed are discarded. If that empties the
                // buffer, the method returns without inserting or calling onInserted.
                for (item in holder.adapter.getItems(false)) {
                    val key = holder.keySelector(item)
                    if (holder.pendingAdds.containsKey(key)) {
                        holder.pendingAdds.remove(key)
                    }
                    // Every pending item is already listed, so there is nothing to insert
                    if (holder.pendingAdds.isEmpty()) return
                }
                // The remaining items go in at index 0 as one block, in the map's iteration order,
                // which need not be the order the events arrived.
                holder.adapter.addAllAt(0, holder.pendingAdds.values.toList())
                holder.adapter.notifyDataSetChanged()
                holder.pendingAdds.clear()
                holder.onInserted?.invoke()
            }
        }
    }
}
