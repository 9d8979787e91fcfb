package app.ui.tabstrip.style

import android.graphics.Color
import android.graphics.Typeface

/** The text attributes of the tabs of a CommonTabLayout (tl_tab_text_* attributes). */
class TabStyleConfig {
    var defaultTextSize = 42
    /** -1: the same as defaultTextSize. */
    var selectedTextSize = -1
    var defaultTextColor = Color.GRAY
    /** -2: the same as defaultTextColor. */
    var selectedTextColor = -2
    var boldSelected = false
    var paddingHorizontal = 0
    var marginTop = 0
    var marginBottom = 0
    var marginLeft = 0
    var marginRight = 0
    var shadowX = 0
    var shadowY = 0
    var shadowRadius = 0
    var shadowColor = Color.TRANSPARENT
    var typeface: Typeface = Typeface.DEFAULT

    var textSize: Int
        get() = defaultTextSize
        set(value) {
            defaultTextSize = value
        }

    var selectedColor: Int
        get() = selectedTextColor
        set(value) {
            selectedTextColor = value
        }

    var unselectedColor: Int
        get() = defaultTextColor
        set(value) {
            defaultTextColor = value
        }

    var bold: Boolean
        get() = boldSelected
        set(value) {
            boldSelected = value
        }

    /** The text margins above and below the tab, as offsets of the indicator band. */
    val topOffset: Int get() = marginTop
    val bottomOffset: Int get() = marginBottom
    var shadowDx: Int
        get() = shadowX
        set(value) {
            shadowX = value
        }

    var shadowDy: Int
        get() = shadowY
        set(value) {
            shadowY = value
        }
}
