/*
 * Drops items from a new batch that match one of the most recent items already in a source list,
 * with a caller-supplied equality check. The topic variants compare ids and look back over the
 * last 20 items, taken either from a given list or from an adapter's items.
 */
package com.selvinor.SelneLio.common

import app.recycler.adapter.BaseItemAdapter
import com.selvinor.SelneLio.model.MTopic

object DeduplicationHelper {
    
    @JvmField
    val topicDeduplicationComparator: (MTopic, MTopic) -> Boolean = { m1, m2 -> m1.id == m2.id }
    
    @JvmStatic
    fun <T> removeDuplicates(
        source: List<T>,
        new: List<T>,
        recentCount: Int,
        comparator: (T, T) -> Boolean
    ): List<T> {
        // Returns new itself, not a copy, when either list is empty. Duplicates inside new are
        // never removed.
        if (source.isEmpty() || new.isEmpty()) return new
        
        val filteredNew = new.toMutableList()
        val iterator = filteredNew.listIterator()
        // With 50 source items and recentCount 20, only indices 30 to 49 are checked. A
        // recentCount of 0 gives an empty window, so nothing is removed.
        val recentSource = if (source.size > recentCount) {
            source.subList(source.size - recentCount, source.size)
        } else {
            source
        }
        
        while (iterator.hasNext()) {
            val item = iterator.next()
            // searches the recent items from the newest backwards
            val duplicate = recentSource.lastOrNull { comparator(it, item) }
            
            // Removing through the iterator avoids a concurrent modification error while looping
            // over filteredNew.
            if (duplicate != null) iterator.remove()
        }
        
        return filteredNew
    }
    
    @JvmStatic
    fun removeDuplicateTopics(source: List<MTopic>, new: List<MTopic>): List<MTopic> {
        return removeDuplicates(source, new, 20, topicDeduplicationComparator)
    }
    
    @JvmStatic
    fun removeDuplicatesFromSource(
        adapter: BaseItemAdapter<MTopic, *>,
        new: List<MTopic>
    ): List<MTopic> {
        return removeDuplicates(adapter.getItems(false), new, 20, topicDeduplicationComparator)
    }
}
