package app.ui.widget.pager.tabstrip

import com.prilanor.android.pager.tabstrip.CommonTabLayout

/**
 * Posted by CommonTabLayout.populateTabs once the new tabs are laid out: hands the tabs to the
 * indicator and the title animator, places the indicator band and selects the pager's page.
 */
class IndicatorLayoutRunnable(private val tabLayout: CommonTabLayout) : Runnable {
    override fun run() {
        val views = tabLayout.tabBuilder.collectTextViews()
        val indicator = tabLayout.indicatorDrawer
        indicator.textViews.clear()
        indicator.textViews.addAll(views)
        tabLayout.scroller.tabViews.clear()
        tabLayout.scroller.tabViews.addAll(views)

        val attr = tabLayout.indicatorAttr
        val band = tabLayout.tabBuilder.computeIndicatorRect()
        indicator.indicatorRect.top = band.top + attr.topMargin
        indicator.indicatorRect.bottom = band.bottom - attr.bottomMargin
        indicator.paint.color = attr.color
        if (attr.shadowRadius > 0) {
            indicator.paint.setShadowLayer(attr.shadowRadius.toFloat(), attr.shadowX.toFloat(), attr.shadowY.toFloat(), attr.shadowColor)
        }

        val current = tabLayout.viewPager?.currentItem ?: 0
        indicator.jumpTo(current)
        tabLayout.scroller.selectTab(current)
    }
}
