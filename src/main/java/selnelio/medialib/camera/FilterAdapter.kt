package selnelio.medialib.camera

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages of the filter pager swiped over the camera preview (vpFilter): one empty, transparent
 * page per filter name, so a swipe moves to the next filter; the linked name pager follows.
 */
class FilterAdapter(
    private val context: Context,
    val items: List<String>,
    val isInfinite: Boolean
) : PagerAdapter() {

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = View(context)
        page.contentDescription = items[position]
        container.addView(page, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
