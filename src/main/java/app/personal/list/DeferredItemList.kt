/*
 * Mirrors insert and remove events onto a recycler adapter, newest at the top. While the view
 * component is visible, each event edits the adapter at once. While it is hidden, events go into
 * two key-to-item maps, and the VisibilityFlushCallback registered in init replays them on the
 * next window focus.
 */
package app.personal.list

import android.util.ArrayMap
import app.login.state.BaseRecyclerAdapter
import com.prilanor.android.app.core.ViewComponent
import java.io.Serializable

class DeferredItemList<T : Serializable>(
    val viewComponent: ViewComponent,
    val adapter: BaseRecyclerAdapter<T, *>,
    val keySelector: (T) -> String,
    val onInserted: (() -> Unit)? = null,
    val onRemoved: (() -> Unit)? = null,
    val isPaused: (() -> Boolean)? = null
) {

    // Changes made while the component is hidden, applied once it regains focus
    val pendingAdds = ArrayMap<String, T>()
    val pendingRemovals = ArrayMap<String, T>()

    init {
        viewComponent?.addCallback(VisibilityFlushCallback(
            viewComponent,
            this
        ))
    }

    /**
     * Paused lists drop the event. When visible, the match uses keySelector on the item, not the
     * key argument, and onRemoved fires only if something was removed. When hidden, a pending add
     * for the key cancels instead of queueing.
     */
    fun removeItem(key: String, item: T) {
        if (isPaused?.invoke() == true) return
        if (viewComponent.isVisibleToUser) {
            val index = adapter.getItems(false).indexOfFirst { keySelector(it) == keySelector(item) }
                .takeIf { it != -1 }
            if (index != null) {
                adapter.removeAt(index)
                onRemoved?.invoke()
            }
        } else {
            if (pendingAdds.containsKey(key)) { pendingAdds.remove(key) } else { pendingRemovals[key] = item }
        }
    }

    /**
     * Items whose selector key is already listed are ignored. When hidden, an add cancels a
     * pending removal, and a repeated add for one key replaces the earlier item.
     */
    fun addItem(key: String, item: T) {
        if (isPaused?.invoke() == true) return
        if (viewComponent.isVisibleToUser) {
            if (adapter.getItems(false).find { keySelector(it) == keySelector(item) } == null) {
                adapter.insertItem(0, item)
                adapter.notifyDataSetChanged()
                onInserted?.invoke()
            }
        } else {
            if (pendingRemovals.containsKey(key)) { pendingRemovals.remove(key) } else { pendingAdds[key] = item }
        }
    }
}
