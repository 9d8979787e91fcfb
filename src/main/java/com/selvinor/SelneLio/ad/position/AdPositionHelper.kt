package com.selvinor.SelneLio.ad.position

/**
 * Where ads go into a page of list items: one ad every [interval] items, the first at
 * [firstPosition], counted over all items loaded so far.
 */
object AdPositionHelper {

    /**
     * Positions inside the new page of [newCount] items that follows [existCount] items, or null
     * when no ad falls into it.
     */
    @JvmStatic
    fun calculate(interval: Int, firstPosition: Int, existCount: Int, newCount: Int): List<Int>? {
        if (interval <= 0 || newCount <= 0) return null
        var position = firstPosition
        while (position < existCount) position += interval
        val result = ArrayList<Int>()
        while (position < existCount + newCount) {
            result.add(position - existCount)
            position += interval
        }
        return result.ifEmpty { null }
    }
}
