package com.selvinor.SelneLio.module.userinfo.fragment.personal.base

import app.recycler.adapter.BaseItemAdapter
import com.prilanor.android.app.core.ViewComponent

/**
 * Like changes that arrive while a liked-items list is not shown, keyed by item id: a like and an
 * unlike of the same item cancel out (the caller keeps an id in at most one map). When the list
 * shows again, unliked items leave it and liked ones are put in front.
 */
class LikeMutexCache<T>(
    val component: ViewComponent,
    private val cachedId: (T) -> String?,
    private val listedId: (T) -> String?
) {
    val likedItems = LinkedHashMap<String, T>()
    val unlikedItems = LinkedHashMap<String, T>()

    fun flushUnliked(adapter: BaseItemAdapter<T, *>) {
        if (unlikedItems.isEmpty()) return
        for (position in adapter.listSize() - 1 downTo 0) {
            val id = listedId(adapter.getItem(position)) ?: continue
            if (unlikedItems.containsKey(id)) adapter.removeItem(position)
        }
        unlikedItems.clear()
    }

    fun flushLiked(adapter: BaseItemAdapter<T, *>) {
        if (likedItems.isEmpty()) return
        val listed = adapter.getItems(false).mapNotNull { listedId(it) }.toSet()
        // The newest like ends up first.
        likedItems.values.filter { cachedId(it) !in listed }.forEach { adapter.addAllAt(0, listOf(it)) }
        likedItems.clear()
    }
}
