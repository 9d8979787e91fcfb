/*
 * Serializable settings for a photo album picker, covering theme, selection limits, grid columns
 * and tab indicator style.
 */
package com.prilanor.android.module.api.material

import java.io.Serializable

class PhotoAlbumStyle : Serializable {
    var isDarkTheme: Boolean = false
    var adEnable: Boolean = true
    var selectorHints =""
    var itemStyle: Int = 0
    var maxMultiSelectNum = -1
    var minMultiSelectNum = 1
    var columnCount = 4
    var showSelectorOnSingle = false
    var tabStyle = TabStyle()

    /**
     * With the default limit -1 this equals showSelectorOnSingle; any limit above 1 shows it.
     */
    val showSelector: Boolean
        get() = maxMultiSelectNum > 1 || (maxMultiSelectNum <= 1 && showSelectorOnSingle)

    class TabStyle(
        val indicatorColor: Int = 0,
        val indicatorHeight: Int = 0,
        val cornerRadius: Int = 0
    ) : Serializable
}
