/*
 * Holds mutable tab text sizes and the unselected color, all with defaults.
 */
package app.ui.tabstrip.style

import androidx.annotation.ColorInt

class TabMetrics {
    /**
     * 标题大小
     */
    var textSize = 0

    var minTextSize = -1

    /**
     * 未选中状态下，颜色
     */
    @ColorInt
    var unselectedColor: Int = 0
}
