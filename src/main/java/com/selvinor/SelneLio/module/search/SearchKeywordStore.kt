package com.selvinor.SelneLio.module.search

/**
 * Search keywords kept for the app's run: keywords are the template home's search-bar hints
 * (1.0/topic/keyword/hot), hotKeywords the community page's. Pages fill them only while empty.
 */
object SearchKeywordStore {
    @JvmField
    val keywords: MutableList<String> = ArrayList()

    @JvmField
    val hotKeywords: MutableList<String> = ArrayList()

    private var hintIndex = 0

    /** The next hint of keywords in turn; an empty string when there are none. */
    fun nextHint(): String {
        if (keywords.isEmpty()) return ""
        if (hintIndex >= keywords.size) hintIndex = 0
        return keywords[hintIndex++]
    }
}
