/*
 * On a successful subtitle-style fetch, rebuilds the panel's style pages. It prepends a no-style
 * entry, clears the style adapter, and adds the entries in pages of fontTabIndex items. It then
 * sets the dot indicator's page count to the number of pages.
 */
package app.editing.input

import com.prilanor.android.data.Range
import com.selvinor.SelneLio.module.guide.GuideDotIndicator as DotIndicator
import com.prilanor.android.httpcommon.HttpClientBase
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.input.MediaInputPanelV2
import selnelio.medialib.module.edit.subtitle.SubtitleEntity

class SubtitleListCallback constructor(val panel: MediaInputPanelV2) :
    HttpClientBase.SidArrayCallback<SubtitleEntity?>() {
    override fun onSuccess(
        sid: String, data: MutableList<SubtitleEntity?>, extra: String?
    ) {
        // Prepend a "no style" entry before paging the list.
        val no = SubtitleEntity()
        no.isNoStyle = true
        data.add(0, no)
        var size = 0
        if (panel.styleAdapter != null) {
            panel.styleAdapter!!.items.clear()
            panel.styleAdapter!!.invalidateRange(Range.from(0, 0))
        }
        // chunked makes pages of fontTabIndex items, with the last page possibly shorter, and
        // throws if fontTabIndex is not positive. For example, 9 entries with fontTabIndex 4 give
        // pages of 4, 4 and 1, so size becomes 3.
        for (datum in data.chunked(panel.fontTabIndex)) {
            size++
            if (panel.styleAdapter != null) {
                panel.styleAdapter!!.addItem("", datum as ArrayList<SubtitleEntity>)
            }
        }
        val indicator = panel.findViewById<DotIndicator>(R.id.indicatorStyle)
        // size counts the pages even when styleAdapter is null.
        indicator.pageCount = size
        indicator.requestLayout()
    }
}
