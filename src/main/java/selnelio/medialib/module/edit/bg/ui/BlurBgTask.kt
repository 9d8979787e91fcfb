/*
 * Applies a blurred background in one of two ways, chosen by kind: kind 0 blurs the bitmap into
 * the first category page, and kind 1 calls applyBlurBg again so the fragment can recheck its
 * pages.
 */
package selnelio.medialib.module.edit.bg.ui

import android.graphics.Bitmap
import app.module.edit.bg.ui.task.BlurItemRefreshTask
import com.prilanor.android.media.bitmap.BlurKits

class BlurBgTask(
    val kind: Int,
    private val fragment: EditBgFragment,
    private val bitmap: Bitmap
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val bgListFragment = fragment.pagerAdapter.getItem(0) as BgListFragment

                bgListFragment.adapter?.apply {
                    // Only the first blur-background item is refreshed, posted to the list's own
                    // view so it runs after the adapter holds the new bitmap.
                    blurBitmap = BlurKits.blur(fragment.appContext, bitmap, 20f, null)
                    for (it in getItems(false).withIndex()) {
                        if (it.value.isBlurBg) {
                            recyclerView.post(BlurItemRefreshTask(this, it))
                            break
                        }
                    }
                }
            }
            1 -> {
                fragment.applyBlurBg(bitmap)
            }
            else -> throw NullPointerException()
        }

    }
}
