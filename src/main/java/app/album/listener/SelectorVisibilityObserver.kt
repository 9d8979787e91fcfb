/*
 * Reacts to changes of the selected-item list. It enables the select button once enough items are
 * picked and updates its count label. When visibility changes, it slides the selector top by the
 * list's height, using SelectorAnimatorListener and MarginUpdateListener. Finally it refills or
 * clears the multi-select adapter.
 */
package app.album.listener

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.prilanor.android.module.album.AlbumMultiSelectAdapter
import com.prilanor.android.module.album.CommonAlbumPager
import com.prilanor.android.module.album.R
import com.prilanor.android.module.api.material.IMaterial

class SelectorVisibilityObserver(private val pager: CommonAlbumPager) :
    Observer<List<*>?> {
    override fun onChanged(photoAlbums: List<*>?) {
        val isEmpty = photoAlbums == null || photoAlbums.isEmpty()
        val visible = !isEmpty
        // When the style hides the selector and items exist, the runnable is posted and the
        // button, slide and adapter updates are all skipped.
        if (!pager.albumStyle.showSelector && visible) {
            pager.postVisible(SelectedClickRunnable(pager))
            return
        }
        // With a minimum of 3 and 2 items picked, canOk is false, so the button is shown at half
        // alpha and disabled.
        val canOk = pager.albumStyle.minMultiSelectNum <= pager.materialViewModel.getMaterialCount()
        pager.binding.tvSelect.alpha = if (canOk) 1f else 0.5f
        pager.binding.tvSelect.isEnabled = canOk
        pager.binding.tvSelect.text = pager.getString(
            R.string.album_select_count_format,
            if (isEmpty) 0 else photoAlbums!!.size
        )
        // Slide the selector top when the selected list appears or disappears
        if (visible != pager.binding.rvSelectedList.tag && pager.binding.clMultiSelector.visibility == View.VISIBLE) {
            // With a list height of 120, showing animates the offset from 0 to 120 and hiding from
            // 0 to -120.
            val top = pager.binding.rvSelectedList.height * if (visible) 1 else -1
            val lp: ViewGroup.MarginLayoutParams =
                pager.binding.viewSelectorTop.layoutParams as ViewGroup.MarginLayoutParams
            // The margin is captured once, so every frame adds to the same base instead of
            // stacking offsets.
            val startBottomMargin = lp.bottomMargin
            val animator = ValueAnimator.ofInt(0, top)
            animator.setDuration(50)
            animator.addListener(SelectorAnimatorListener(pager, visible))
            animator.addUpdateListener(MarginUpdateListener(lp, startBottomMargin, pager))
            animator.start()
        }
        if (!isEmpty) {
            val adapter: AlbumMultiSelectAdapter = pager.multiSelectAdapter
            // The adapter receives the new list and runs the refresh runnable after replacing its
            // items.
            adapter.replaceAllThen(photoAlbums!! as List<IMaterial>, MultiSelectRefreshRunnable(adapter))
        } else {
            // A null list is treated the same as an empty one here.
            pager.multiSelectAdapter.clearAll()
        }
    }
}
