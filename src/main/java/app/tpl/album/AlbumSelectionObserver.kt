/*
 * Reacts to selection changes by refreshing the select button, sliding the multi-selector open or
 * shut and syncing the selection adapter. The 50 ms slide uses SelectorAnimatorListener to store
 * the shown state in rvSelectedList's tag. It uses SelectorMarginUpdater to shift
 * viewSelectorTop's bottom margin.
 */
package app.tpl.album

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.selvinor.module.tpl.R
import com.selvinor.module.tpl.v2.album.TplAlbumPager

internal class AlbumSelectionObserver(val pager: TplAlbumPager) : Observer<Any> {

    override fun onChanged(any: Any?) {
        // A non-list value fails this cast with ClassCastException, and null counts as empty.
        val selectedList = any as List<*>?

        val empty = selectedList.isNullOrEmpty()

        if (pager.style.showSelector || empty) {
            val isOk = pager.style.minMultiSelectNum <= pager.materialViewModel.getMaterialCount()
            pager.binding.tvSelect.alpha = if (isOk) 1f else 0.5f
            pager.binding.tvSelect.isEnabled = isOk

            pager.binding.tvSelect.text = pager.getString(
                R.string.album_select_count_format,
                if (empty) 0 else selectedList!!.size
            )

            //显示隐藏多选选择器
            pager.also { currentPager ->
                if ((!empty) != currentPager.binding.rvSelectedList.tag &&
                    currentPager.binding.clMultiSelector.visibility == View.VISIBLE) {
                    // The tag holds the last animated state and is null before any animation, so
                    // the first change always animates.
                    var start = 0
                    // Example: a 120-pixel list opens by adding 0 to 120 to the margin and closes
                    // by adding 0 to -120.
                    var end = currentPager.binding.rvSelectedList.height * if (!empty) 1 else -1
                    val duration = 50L
                    val params =
                        currentPager.binding.viewSelectorTop.layoutParams as ViewGroup.MarginLayoutParams
                    val initialBottomMargin = params.bottomMargin

                    val animator = ValueAnimator.ofInt(start, end)
                    animator.duration = duration
                    animator.addListener(SelectorAnimatorListener(currentPager, !empty))
                    animator.addUpdateListener(SelectorMarginUpdater(params, initialBottomMargin, currentPager))
                    animator.start()
                }
            }

            if (!empty) {
                selectedList?.also {
                    val adapter = pager.multiSelectAdapter
                    adapter.replaceAll(it)
                }
            } else pager.multiSelectAdapter.clearAll()
        } else {
            // Reached only when the selector style is off and something is selected.
            pager.postVisible(SelectedClickTask(pager))
        }
    }
}
