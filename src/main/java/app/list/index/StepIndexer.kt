/*
 * Picks, from the childCount consecutive indexes starting at firstIndex, those at or after offset
 * whose distance from offset is a multiple of step, and returns their positions counted from
 * firstIndex.
 */
package app.list.index

object StepIndexer {

    @JvmField
    val indexCache = mutableListOf<Int>()

    /**
     * 步进扫描算法
     * */
    @JvmStatic
    fun stepIndexes(
        step: Int,
        offset: Int,
        firstIndex: Int,
        childCount: Int
    ): List<Int>? {
        // 参数不合法
        if (step <= 0|| firstIndex < 0 || childCount <= 0) return null

        indexCache.clear()

        var pos = 0
        (firstIndex until (firstIndex + childCount)).forEach {
            // 如果当前元素减去偏移量, 能够整除步进值,
            // 代表该元素为目标元素
            if (it >= offset && ((it - offset) % step == 0)) {
                // Stores the relative position: firstIndex 5, childCount 4, offset 2, step 3 gives
                // [0, 3].
                indexCache.add(pos)
            }
            pos++
        }
        //返回值
        return indexCache
    }
}
