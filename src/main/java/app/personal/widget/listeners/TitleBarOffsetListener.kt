/*
 * Switches the personal title bar between a light style and a dark style as the app bar collapses.
 * It compares the remaining collapse distance with the title bar height. Inside that band it uses
 * dark icons and fades in back, more and username together. Outside it uses light icons with full
 * opacity and passes false to applyLightStatus instead of true.
 */
package app.personal.widget.listeners

import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.widget.PersonalTitleBar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.FixAppBarLayout
import kotlin.math.abs

class TitleBarOffsetListener(
    private val appBarLayout: FixAppBarLayout,
    private val titleBar: PersonalTitleBar
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // selectedIndex holds the last offset seen here, so unchanged offsets are skipped.
        if (titleBar.selectedIndex != verticalOffset) {
            titleBar.selectedIndex = verticalOffset
            val offset = abs(verticalOffset)
            val availableScroll = this.appBarLayout.totalScrollRange - offset
            // The dark style starts once the remaining collapse distance is no more than one title
            // bar height.
            if (availableScroll <= this.titleBar.titleBarHeight) {
                // 深色样式，按剩余滚动距离渐变
                val alpha = 1 - availableScroll.toFloat() / this.titleBar.titleBarHeight
                this.titleBar.run {
                    setBackIcon(R.drawable.ic_personal_back_dark)
                    setMoreIcon(R.drawable.ic_personal_more_dark)
                    applyAlpha(binding.tvBack, alpha)
                    applyAlpha(binding.tvMore, alpha)
                    applyAlpha(binding.tvUsername, alpha)
                    style.applyLightStatus(context, true)
                }
            } else {
                // 浅色样式，隐藏用户名
                this.titleBar.run {
                    setBackIcon(R.drawable.ic_personal_back_light)
                    setMoreIcon(R.drawable.ic_personal_more_light)
                    applyAlpha(binding.tvBack, 1f)
                    applyAlpha(binding.tvMore, 1f)
                    applyAlpha(binding.tvUsername, 0f)
                    style.applyLightStatus(context, false)
                }
            }
        }
    }
}
