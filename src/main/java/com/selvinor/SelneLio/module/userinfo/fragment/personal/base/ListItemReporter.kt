package com.selvinor.SelneLio.module.userinfo.fragment.personal.base

import app.recycler.adapter.BaseItemAdapter
import com.prilanor.android.view.recycler.DragRefreshRecyclerView
import com.selvinor.SelneLio.constants.TplOpenType

/**
 * Brings a user-page tab back in step with the detail list it opened: the tab shows the items the
 * detail list ended with and scrolls to the one it ended on.
 */
object ListItemReporter {

    /**
     * Video tabs, after DetailResultHandler: result is the detail list's result map ("entity" is
     * the video it ended on, else "position"); a draft entry in front shifts a position by one.
     */
    @JvmStatic
    fun report(fragment: PersonalListFragmentBase<*>, result: Any?, hasDraft: Boolean) {
        val map = result as? Map<*, *> ?: return
        @Suppress("UNCHECKED_CAST")
        val adapter = fragment.adapter as BaseItemAdapter<Any?, *>
        val entity = map["entity"]
        val index = if (entity != null) {
            adapter.indexOfItem(entity)
        } else {
            (map["position"] as? Int ?: -1).let { if (hasDraft && it >= 0) it + 1 else it }
        }
        fragment.scrollToItem(index)
    }

    /**
     * Template tabs: the detail page hands back its open type, whose templates replace the tab's
     * and whose current template is scrolled to; an empty sid means no more pages.
     */
    @JvmStatic
    fun syncFromDetail(
        fragment: PersonalListFragmentBase<*>,
        openType: TplOpenType.SidList,
        adapter: BaseItemAdapter<*, *>,
        view: DragRefreshRecyclerView?
    ) {
        @Suppress("UNCHECKED_CAST")
        val items = adapter as BaseItemAdapter<Any?, *>
        openType.templates?.let { items.replaceAll(ArrayList<Any?>(it)) }
        if (openType.sid.isEmpty()) view?.finishLoadFully()
        val current = openType.currentTemplate ?: return
        fragment.scrollToItem(items.indexOfItem(current))
    }
}
