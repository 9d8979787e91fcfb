/*
 * Sizes a two-column RecyclerViewWrapper to its content by estimating each item's height from the
 * screen width and the item's ratio. On construction it maps each direct child of parent to its
 * divider view, if that child has one. adjustHeight then sums the heights per column and sets the
 * taller sum as the layout height.
 */
package app.topic.layout

import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.view.common.AppResources
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.adapter.RvTplAdapter
import com.selvinor.SelneLio.model.MTopic
import kotlin.math.max

class TopicGridLayouter(val parent: ViewGroup) {
    val dividers: ArrayMap<View, View> = ArrayMap()

    init {
        parent.children.forEach { view ->
            view.findViewById<View>(R.id.divider)?.let { div ->
                dividers[view] = div
            }
        }
    }

    fun adjustHeight(ryvParent: RecyclerViewWrapper, adapter: RvTplAdapter) {
        val divider = ryvParent.verticalSpacing
        val divH = parent.resources.getDimensionPixelSize(R.dimen.item_template_desc_height)
        // Two columns share the width left after three spacings; for example, width 1080 and
        // spacing 20 give (1080-60)/2 = 510, and 510*1.005 = 512.55.
        val itemW = (AppResources.getScreenWidth() - 3 * divider) / 2 * 1.005f
        var leftHeight = 0
        var rightHeight = 0
        // 按两列累计每列的高度，列表高度取较高的一列
        adapter.getItems(false).forEachIndexed { index, topic ->
            val itemH = (itemW / if (topic.isThirdAd) 1f else topic.ratio).toInt() + divH
            // Items alternate by index, even indices going left and odd going right, with no
            // balancing by height.
            val isLeft = index % 2 == 0
            if (isLeft) leftHeight += (itemH + divider) else rightHeight += (itemH + divider)
        }

        // One extra spacing is added below the taller column.
        val maxHeight = max(leftHeight + divider, rightHeight + divider)
        val layoutParams = ryvParent.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = maxHeight
        ryvParent.layoutParams = layoutParams
    }
}
