package selnelio.medialib.camera

import androidx.viewpager.widget.ViewPager
import framework.core.lib.widget.helper.anim.builder.AnimSet

/**
 * The filter name pager moved to another filter: the camera uses it (the first page is no
 * filter), and its name shows for 700 ms, then fades out over 300 ms.
 */
class CameraPagerPageListener(private val pager: CameraPager) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        val entity = pager.filterNameAdapter?.getItem(position) ?: return
        pager.provider.setCustomFilter(entity, false)
        val builder = AnimSet.Builder()
        builder.sequence(builder.valueAnim(VpFilterOutAnim(pager)), builder.valueAnim(VpFilterInAnim(pager)))
        builder.build().start()
    }
}
