/*
 * Base pager adapter for the looping pager that rebuilds every page view on each data change.
 * notifyDataSetChanged raises the notifying flag only for the duration of the base call. Returning
 * POSITION_NONE makes the pager drop and re-create all items at that point.
 */
package app.pager3

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

abstract class LoopingPagerAdapter<T> : PagerAdapter() {

    var notifying = false

    override fun getCount(): Int {
        return 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        if (!notifying) {
            return
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        throw NullPointerException()
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun notifyDataSetChanged() {
        notifying = true
        super.notifyDataSetChanged()
        notifying = false
    }
}
