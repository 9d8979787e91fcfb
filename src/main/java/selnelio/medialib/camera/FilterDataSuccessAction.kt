/*
 * Builds the two filter pagers once the filter entities arrive. A blank filter entry is put ahead
 * of the loaded entries. The same list feeds the filter pager as names and the name pager as
 * entities, and both open at the given position without animation. The filter pager is then linked
 * to the name pager, a page listener is attached, and the pager is told the data is ready.
 */
package selnelio.medialib.camera

import com.prilanor.android.camera.entity.CameraBeautyEntity
import com.prilanor.android.pager.loop.LoopingViewPager
import selnelio.medialib.R
import selnelio.medialib.camera.widget.LinkParentViewPager

internal class FilterDataSuccessAction(
    private val pager: CameraPager, private val position: Int
) : (List<CameraBeautyEntity>) -> Unit {
    override fun invoke(it: List<CameraBeautyEntity>) {
        // Index 0 is the blank entry, so loaded entry i sits at position i + 1. The position
        // argument indexes this combined list.
        val beautyEntities: MutableList<CameraBeautyEntity> = ArrayList()
        beautyEntities.add(CameraBeautyEntity().apply {
            id = ""
            name = ""
            type = "filter"
        })
        beautyEntities.addAll(it)

        val filterList: MutableList<String> = ArrayList(beautyEntities.size)
        for (beautyEntity in beautyEntities) {
            filterList.add(beautyEntity.name)
        }

        val filterAdapter = FilterAdapter(pager.theActivity, filterList, true)
        pager.requireView().findViewById<LinkParentViewPager>(R.id.vpFilter).adapter = filterAdapter

        val filterNameAdapter = FilterNameAdapter(pager.theActivity, beautyEntities, true)
        pager.requireView().findViewById<LoopingViewPager>(R.id.vpFilterName).adapter = filterNameAdapter
        pager.filterNameAdapter = filterNameAdapter

        pager.requireView().findViewById<LoopingViewPager>(R.id.vpFilterName).setCurrentItem(position, false)
        pager.requireView().findViewById<LinkParentViewPager>(R.id.vpFilter).setCurrentItem(position, false)

        pager.requireView().findViewById<LinkParentViewPager>(R.id.vpFilter)
            .setLinkChildViewPager(pager.requireView().findViewById<LoopingViewPager>(R.id.vpFilterName))
        pager.requireView().findViewById<LoopingViewPager>(R.id.vpFilterName)
            .addOnPageChangeListener(CameraPagerPageListener(pager))

        CameraPager.onFilterDataReady(pager)
    }
}
