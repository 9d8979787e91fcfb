package com.prilanor.android.pager.tabstrip.attr

import android.graphics.Color

/** The layout and motion attributes of a CommonTabLayout (tl_tab_* attributes). */
class CommonTabBasicAttr {
    /** How the indicator moves between tabs: sliding across (TRANS) or stretching (STICK). */
    enum class Anim { TRANS, STICK }

    /** Where the indicator sits in the tab. */
    enum class Location { TOP, CENTER, BOTTOM }

    var autoWidth = false
    var autoWidthMaxNumber = 4
    var backgroundColor = Color.TRANSPARENT
    var smoothScroll = true
    var scrollOffset = 0
    var textAnim = false
    var indicatorAnim: Anim = Anim.TRANS
    var indicatorLocation: Location = Location.BOTTOM
    /** Whether titles scale and fade while scrolling (the same value as textAnim). */
    var titleAnimEnabled: Boolean
        get() = textAnim
        set(value) {
            textAnim = value
        }

    /** The indicator motion (the same value as indicatorAnim). */
    var anim: Anim
        get() = indicatorAnim
        set(value) {
            indicatorAnim = value
        }

    /** The indicator place (the same value as indicatorLocation). */
    var indicatorGravity: Location
        get() = indicatorLocation
        set(value) {
            indicatorLocation = value
        }
}
