/*
 * Marks the aspect-ratio tab matching the fragment's catIndex and bgIndex, reselects the initial
 * background's category, and posts placeholder events when there is none. Tabs are reset first, so
 * at most one ratio tab ends up selected by this run.
 */
package app.media.background

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.background.MediaBgFragment
import selnelio.medialib.module.edit.bg.EditBgCateEntity
import org.greenrobot.eventbus.EventBus

/**
 * 更新比例
 */
class MediaBgRatioUpdater(
    private val fragment: MediaBgFragment
) : Runnable {
    override fun run(): Unit = fragment.run {
        resetRatioTabs()

        // Both values must be positive; otherwise the original-ratio tab is chosen.
        when {
            catIndex > 0 && bgIndex > 0 -> {
                when {
                    // Ratios are compared by cross-multiplying, so no division is done: catIndex
                    // 1080 and bgIndex 1920 give 17280 on both sides, selecting 9:16. The first
                    // matching ratio wins, and unmatched pairs fall through to original.
                    catIndex * 16 == bgIndex * 9 ->
                        view!!.findViewById<TextView>(R.id.tvRatio9to16).isSelected = true

                    catIndex * 4 == bgIndex * 3 ->
                        view!!.findViewById<TextView>(R.id.tvRatio3to4).isSelected = true

                    catIndex * 9 == bgIndex * 16 ->
                        view!!.findViewById<TextView>(R.id.tvRatio16to9).isSelected = true

                    catIndex * 3 == bgIndex * 4 ->
                        view!!.findViewById<TextView>(R.id.tvRatio4to3).isSelected = true

                    catIndex == bgIndex ->
                        view!!.findViewById<TextView>(R.id.tvRatio1to1).isSelected = true

                    else ->
                        view!!.findViewById<TextView>(R.id.tvRatioOrigin).isSelected = true
                }
            }

            else -> view!!.findViewById<TextView>(R.id.tvRatioOrigin).isSelected = true
        }

        // 设置初始背景
        initialBg?.let {
            // The same selection as the category callback, but no hasSelected check is made here,
            // so this can select and post again.
            it.cateEntity?.let { cate ->
                pagerAdapter.items.withIndex().firstOrNull { (it.value.value as EditBgCateEntity).id == cate.id }?.let { match ->
                    view!!.findViewById<ViewPager>(R.id.viewPager).setCurrentItem(match.index, false)
                    hasSelected = true
                    postBgEvent(it, cate.id) // 初始选中
                }
            }
        }

        // Applies both when there is no initial background and when it has no category.
        if (null == initialBg?.cateEntity) {
            // Posts one identical local, untagged event per pager item.
            pagerAdapter.items.forEach {
                EventBus.getDefault().post(
                    BgPlayParams(name = "", localPath = "", loop = false, isLocal = true, tag = "")
                )
            }
        }
    }
}
