/*
 * Builds one centered white TextView per entity, showing its name and filling the pager, and
 * removes that view again when the pager drops the page.
 */
package selnelio.medialib.camera

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.prilanor.android.camera.entity.CameraBeautyEntity

/**
 * Pages of the filter name pager (vpFilterName): the name of each filter, the first one (no
 * filter) empty. Its positions are those of [FilterAdapter].
 */
class FilterNameAdapter(
    private val context: Context,
    val items: List<CameraBeautyEntity>,
    val isInfinite: Boolean
) : PagerAdapter() {

    /**
     * Out-of-range positions give null rather than throwing, so CameraPagerPageListener returns
     * without setting a filter.
     */
    fun getItem(position: Int): CameraBeautyEntity? = items.getOrNull(position)

    override fun getCount(): Int = items.size

    /**
     * Identity comparison works because instantiateItem returns the page view itself as its key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = TextView(context)
        // Unlike getItem, direct indexing throws for positions outside items.
        page.text = items[position].name
        page.gravity = Gravity.CENTER
        page.setTextColor(Color.WHITE)
        container.addView(page, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
