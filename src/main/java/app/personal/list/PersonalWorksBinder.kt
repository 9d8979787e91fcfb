/*
 * Wires scroll-driven video preloading into a works list tab and scrolls the list to a given item.
 * After the AppUtils scroll, scrollToItem estimates whether the item's row fits within the
 * recycler's visible height. If it does not, it asks the header to move to the bottom and puts the
 * item at the top.
 */
package app.personal.list

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.ComponentCallback2
import app.questionnaire.scroll.ScrollPreloader
import app.util.AppUtils
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.personal.PersonalEvent
import com.prilanor.android.module.personal.helper.PersonalListTabHelper
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksItem
import com.selvinor.SelneLio.service.VideoDetailService
import java.io.Serializable
import kotlin.jvm.Transient
import kotlin.math.ceil

object PersonalWorksBinder {

    @JvmStatic
    @AutoWired
    @Transient
    lateinit var videoDetailApi: VideoDetailAPI

    init {
        videoDetailApi = VideoDetailService
    }

    @JvmStatic
    fun bindWorksList(helper: PersonalListTabHelper<PersonalWorksItem>) {
        val preloader = ScrollPreloader()
        val component = helper.component
        component?.addCallback(object: ComponentCallback2()
        {
            override fun onUserVisibleHint(visible: Boolean) {
                preloader.detach()
            }
        })
        preloader.attach(helper.recyclerView.originView, NormalVideoUrlProvider(helper))
    }

    @JvmStatic
    fun <T : Serializable> scrollToItem(helper: PersonalListTabHelper<T>, item: T) {
        AppUtils.scrollToItem(
            helper.adapter,
            item,
            helper.recyclerView.originView
        )

        val index = helper.adapter.indexOfItem(item)
        // Stops if the item is not in the adapter or a search is loading.
        if (index < 0 || index >= helper.adapter.itemCount || helper.getViewModel().isSearchLoading) return

        // The value of visibleIndex serves as the row height here, and -1 ends the check.
        val layoutHeight = helper.visibleIndex.takeIf { it != -1 } ?: return

        val recyclerView = helper.recyclerView.originView
        // This is the item's row, counted from 1: with spanCount 3, index 7 gives ceil(8 / 3) = 3.
        val lineCount = ceil((index + 1F) / recyclerView.spanCount).toInt()

        // This is the height from the list top to the bottom of that row, e.g. (10 + 200) * 3 =
        // 630.
        val contentHeightDistance = (recyclerView.horizontalSpacing + layoutHeight) * lineCount

        val visibleRect = Rect()
        helper.recyclerView.getLocalVisibleRect(visibleRect)
        val recyclerViewHeight = visibleRect.height()

        fun judgeVisibleWithExactly(): Boolean {
            when {
                contentHeightDistance <= recyclerViewHeight -> return true
            }

            // The spacing for every row is subtracted, and the item counts as visible when the
            // space left, divided by the row height and rounded up, equals its row. With height
            // 600, spacing 10, row height 200 and 3 rows: 570 / 200 rounds up to 3, so it is
            // visible.
            val lastLineHeight = recyclerViewHeight - recyclerView.horizontalSpacing * lineCount
            if (lastLineHeight <= 0) return false

            val lastLineCount = ceil(lastLineHeight / layoutHeight.toFloat()).toInt()
            return lineCount == lastLineCount
        }

        // For a LinearLayoutManager, GridLayoutManager included, the item is scrolled to the top
        // with zero offset.
        if (!judgeVisibleWithExactly()) {
            AppUtils.setLiveDataValue(helper.getViewModel(), helper.getViewModel().pageEvent, PersonalEvent.HEADER_MOVE_TO_BOTTOM)
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            layoutManager?.scrollToPositionWithOffset(index, 0)
        }
    }

}
