/*
 * Helpers for locating link text inside a longer string.
 */
package app.video.detail.span

import android.graphics.Point
import android.text.TextUtils

object LinkTextFinder {
    /**
     * 链接文本及其跳转地址
     */
    data class LinkText(val text: String, val url: String)

    /**
     * 查找字符串所有匹配的索引
     */
    fun findLinkIndexes(text: String, subText: String, start: Int, result: MutableList<Point>) {
        /**
         * An empty subText yields no match, since indexOf with an empty string would return start
         * and recurse forever. Each Point holds start and exclusive end, and the search resumes at
         * end so matches never overlap: "abab" with "ab" gives (0,2) then (2,4).
         */
        val index = if (TextUtils.isEmpty(subText)) -1 else text.indexOf(subText, start)
        if (index > -1) {
            val end = index + subText.length
            result.add(Point(index, end))
            findLinkIndexes(text, subText, end, result)
        }
    }
}
