/*
 * Holds the indicator's look as mutable values that IndicatorLayoutRunnable reads when it places
 * the indicator band; topMargin and bottomMargin are aliases of marginTop and marginBottom.
 */
package app.ui.tabstrip.style

import android.graphics.Color

/** The indicator attributes of a CommonTabLayout (tl_indicator_* attributes); -1 width: the tab's width. */
class TabIndicatorAttr {
    var radius = 0
    var height = 6
    var width = -1
    var maxWidth = -1
    var marginTop = 0
    var marginBottom = 0
    var color = Color.parseColor("#FF4081")
    var shadowX = 0
    var shadowY = 0
    /**
     * Only a value above 0 sets a shadow layer on the indicator paint.
     */
    var shadowRadius = 0
    var shadowColor = Color.TRANSPARENT

    var topMargin: Int
        get() = marginTop
        set(value) {
            marginTop = value
        }

    var bottomMargin: Int
        get() = marginBottom
        set(value) {
            marginBottom = value
        }
}
