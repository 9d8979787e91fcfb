/*
 * Handles the subtitle category request: on failure it marks categories as not loaded; on success
 * it marks them loaded, fills the pager with category names and objects, jumps without animation
 * to the current animation's category page and posts a selected AnimEvent for it.
 */
package app.editing.subtitle

import androidx.viewpager.widget.ViewPager
import app.util.AppUtils
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.subtitle.SubtitleAnimFragment
import selnelio.medialib.common.MCommonCat
import org.greenrobot.eventbus.EventBus
class SubtitleCategoryCallback(

    private val fragment: SubtitleAnimFragment

) : HttpClientBase.ArrayCallback<MCommonCat>() {

    override fun onError(error: ClientError?): Boolean {
        fragment.catsLoaded = false
        return super.onError(error)
    }

    override fun onSuccess(data: List<MCommonCat>, extra: String?) = fragment.run {

        catsLoaded = true
        // Titles come from the names and item values are the categories, which the search below
        // casts back to MCommonCat.
        pagerAdapter.resetItems(data.map { it.name }, data)

        val subtitle = trackEntity?.subtitle
        val subtitleAnim = subtitle?.subtitleAnim ?: AppUtils.createNoneSubtitleAnim()

        val pageIndex = pagerAdapter.items.indexOfFirst {
            (it.value as MCommonCat).id == subtitleAnim.categoryId
        }

        // No matching category means neither a page change nor an event.
        if (pageIndex < 0) return@run
        view?.findViewById<ViewPager>(R.id.viewPager)!!.setCurrentItem(pageIndex, false)
        EventBus.getDefault().post(AnimEvent(true, animId = subtitleAnim.id, categoryId = subtitleAnim.categoryId, code = 10))
        // Makes the run block, and so onSuccess, return Unit.
        Unit
    }

}
