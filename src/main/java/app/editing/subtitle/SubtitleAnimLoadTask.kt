/*
 * Posts a refresh of the animation panel, then smoothly moves the pager to the page whose category
 * id equals the animation's, or stays put when none matches.
 */
package app.editing.subtitle

import androidx.viewpager.widget.ViewPager
import app.util.AppUtils
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.subtitle.SubtitleAnimFragment
import selnelio.medialib.common.MCommonCat

class SubtitleAnimLoadTask(

    private val fragment: SubtitleAnimFragment

) : Runnable {

    override fun run() = fragment.run {

        val subtitle = trackEntity?.subtitle
        val subtitleAnim = subtitle?.subtitleAnim ?: AppUtils.createNoneSubtitleAnim()
        // Posted before the page search, so the refresh is queued even when no page matches.
        postUI(RefreshSubtitleAnimTask(fragment))

        val pageIndex = pagerAdapter.items.indexOfFirst {
            (it.value as MCommonCat).id == subtitleAnim.categoryId
        }

        if (pageIndex < 0) return@run
        view?.findViewById<ViewPager>(R.id.viewPager)!!.setCurrentItem(pageIndex, true)
    }
}
