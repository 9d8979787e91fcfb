package lib.app.module.detail.result

import app.recycler.adapter.BaseItemAdapter
import com.prilanor.android.view.recycler.DragRefreshRecyclerView
import com.prilanor.android.view.recycler.RecyclerViewWrapper

/**
 * Applies what the vertical video detail list (VideoDetailListFragment.onRequestFinish) hands back
 * to the list that opened it: a map of "key_sid" (the paging cursor it reached), "position" and
 * "entity" (the video it ended on). The detail list pages and deletes on the same list object it
 * was opened with, so the opener's adapter shows that list again.
 */
object DetailResultHandler {

    @JvmStatic
    fun handle(
        result: Any?,
        adapter: BaseItemAdapter<*, *>?,
        list: List<*>?,
        view: DragRefreshRecyclerView?,
        onSid: (String) -> Unit
    ) {
        val map = result as? Map<*, *> ?: return
        if (map.containsKey("key_sid")) {
            val sid = map["key_sid"] as String? ?: ""
            onSid(sid)
            // An empty cursor means the detail list reached the last page.
            if (sid.isEmpty()) view?.finishLoadFully()
        }
        @Suppress("UNCHECKED_CAST")
        val items = adapter as BaseItemAdapter<Any?, *>? ?: return
        if (list != null) items.replaceAll(ArrayList<Any?>(list))
        val entity = map["entity"]
        val index = if (entity != null) items.indexOfItem(entity) else (map["position"] as? Int ?: -1)
        if (index >= 0) (view?.originView as? RecyclerViewWrapper)?.scrollToPosition(index)
    }

    @JvmStatic
    fun handleResult(
        result: Any?,
        adapter: BaseItemAdapter<*, *>?,
        list: List<*>?,
        view: DragRefreshRecyclerView?,
        onSid: (String) -> Unit
    ) = handle(result, adapter, list, view, onSid)
}
