/*
 * Filters newly loaded items so that none repeats one of the last few items already shown.
 * removeRecentDuplicates does the work for any list and any equality function. dedupeTopics and
 * dedupeTopicList feed it topics from an adapter or from a plain list, using a window of 20 and
 * the id-based TOPIC_DEDUPLICATION rule.
 */
package com.selvinor.SelneLio.module.template.helper

import com.selvinor.SelneLio.model.MTopic
import app.recycler.adapter.BaseItemAdapter as ItemListAdapter

/**
 * 去重工具
 *
 * 职责：从候选列表中移除与最近列表重复的项
 */
object DeduplicationHelper {

    /**
     * Items older than the last 20 are not compared, so an item 21st from the end can reappear.
     */
    private const val RECENT_WINDOW_SIZE = 20

    /**
     * 从候选列表中移除与最近列表重复的项
     *
     * @param recent 最近列表（完整列表，内部只取最后 windowSize 条）
     * @param candidates 候选列表
     * @param windowSize 参与比较的最近条数
     * @param isSame 判断是否相同的函数
     * @return 去重后的列表；任一列表为空时原样返回候选列表
     */
    @JvmStatic
    fun <T> removeRecentDuplicates(
        recent: List<T>,
        candidates: List<T>,
        windowSize: Int,
        isSame: (T, T) -> Boolean
    ): List<T> {
        if (recent.isEmpty() || candidates.isEmpty()) {
            return candidates
        }
        var rM = candidates.toMutableList()
        // With 25 recent items and windowSize 20 this is subList(5, 25), covering indices 5 to 24.
        // A windowSize of 0 leaves an empty window, so nothing is removed.
        val recentWindow = if (recent.size > windowSize) {
            recent.subList(recent.size - windowSize, recent.size)
        } else {
            recent
        }
        // Candidates are compared only with the window, not with each other, so two equal
        // candidates both survive. Removal happens on the copy, which leaves the caller's list
        // unchanged.
        val iterator = rM.listIterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // 从后往前查找匹配项，找到非空匹配项才移除
            if (recentWindow.findLast { recentItem -> isSame(recentItem, item) } != null) {
                iterator.remove()
            }
        }
        return rM
    }

    /**
     * 话题去重逻辑（基于 Adapter）
     *
     * @param adapter 当前 Adapter
     * @param newItems 新数据
     * @return 去重后的新数据
     */
    @JvmStatic
    fun dedupeTopics(
        adapter: ItemListAdapter<MTopic, *>,
        newItems: List<MTopic>
    ): List<MTopic> {
        return removeRecentDuplicates(
            recent = adapter.getItems(false),
            candidates = newItems,
            windowSize = RECENT_WINDOW_SIZE,
            isSame = TOPIC_DEDUPLICATION
        )
    }

    /**
     * 话题去重逻辑（基于列表）
     *
     * @param recent 最近列表
     * @param newItems 新数据
     * @return 去重后的新数据
     */
    @JvmStatic
    fun dedupeTopicList(
        recent: List<MTopic>,
        newItems: List<MTopic>
    ): List<MTopic> {
        return removeRecentDuplicates(
            recent = recent,
            candidates = newItems,
            windowSize = RECENT_WINDOW_SIZE,
            isSame = TOPIC_DEDUPLICATION
        )
    }

    /**
     * 话题去重规则：id 相同即视为重复
     */
    @JvmField
    val TOPIC_DEDUPLICATION: (MTopic, MTopic) -> Boolean = { old, new ->
        old.id == new.id
    }
}
