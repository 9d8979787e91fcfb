/*
 * Loads transition categories into the pager and, while pending is false, jumps to the category of
 * the track's major transition. The jump sets pending so later successes skip it, and the event is
 * posted on the ViewPager so it runs after the page change is handled. track and view must be
 * non-null here or `!!` throws.
 */
package app.media.transition

import androidx.viewpager.widget.ViewPager
import com.prilanor.android.httpcommon.HttpClientBase
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.transitions.MediaTransitionFragment
import selnelio.medialib.common.MCommonCat

class TransitionCategoryCallback(
    private val fragment: MediaTransitionFragment
): HttpClientBase.ArrayCallback<MCommonCat>(fragment) {

    override fun onSuccess(data: MutableList<MCommonCat>, extra: String?) {
        fragment.pagerAdapter.setItems(data.map { it.name }, data)
        fragment.let {
            if (!it.pending) {
                it.pagerAdapter.items
                    .withIndex()
                    .firstOrNull {
                        (it.value.value as MCommonCat).id == fragment.track!!.majorTransition.cateId
                    }?.let { matched ->
                        it.view!!.findViewById<ViewPager>(R.id.viewPager).apply {
                            setCurrentItem(matched.index, false)
                            it.pending = true
                            // If no category matches, pending stays false and the next success
                            // tries again.
                            post(PostMajorTransitionEvent(it))
                        }
                    }
            }
        }
    }

}
