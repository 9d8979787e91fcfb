/*
 * Shows sticker categories as tabs over a pager, with one MaterialListFragment per category that
 * receives the shared callback. onSetupView attaches the lazily built adapter to the pager and tab
 * strip, then calls requestData, which fetches categories from MediaApi and refills the adapter.
 * isLoading is shared between requestData and onVisibilityChanged, so a refetch happens only when
 * the fragment becomes visible with an empty adapter and no request in flight. A back press is
 * always passed to the callback and reported as consumed.
 */
package com.selvinor.module.editing.material.old.material

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.coroutine.launchOnComponent
import app.login.state.FaceListFragmentAdapter
import app.http.banner.ServiceLazy
import com.prilanor.android.app.core.ViewComponent
import com.selvinor.module.editing.R
import app.util.AppUtils
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.edit.sticker.MStickerCategory
import selnelio.medialib.module.edit.sticker.StickerInfo
import kotlinx.android.synthetic.main.media_frag_material.*

class MediaMaterialFragment(@JvmField val callback: MaterialCallback
) : MediaPagerStaticBase() {

    interface MaterialCallback {

        /**
         * 贴纸被选中
         * */
        fun onStickerPicked(stickerInfo: StickerInfo)

        /**
         * 是否可选择
         * */
        fun isSelectionEnabled(): Boolean

        /**
         * ON_BACK_CLICK
         * */
        fun onBack()
    }

    private val apiLazy = ServiceLazy<MediaApi>(MediaApi::class.java, this)

    // Built on first access of pagerAdapter, which happens in onSetupView.
    private val adapterLazy = lazy { MaterialPagerAdapter(this, callback) }

    val pagerAdapter by adapterLazy

    // Set for the length of a request so onVisibilityChanged does not start a second one.
    private var isLoading = false

    companion object {
        /**
         * Only the category at this page index gets true as the second constructor argument of
         * MaterialListFragment.
         */
        const val DEFAULT_INDEX = 0
    }

    private fun requestData() {
        isLoading = true
        AppUtils.invokeOnException(launchOnComponent {
            val result = apiLazy.value.getStickerCategories()
            // Tab titles are the category names, in the same order as the category list, so title
            // i belongs to page i.
            pagerAdapter.resetItems(result.data.map { it.name }, result.data)
            isLoading = false
        }) {
            isLoading = false
        }
    }

    override fun bindLayout(): Int = R.layout.media_frag_material

    // Returns true in every case, so the back press is consumed here once onBack has been called.
    override fun onBackPressed(tag: Boolean): Boolean {
        callback.onBack()
        return true
    }

    override fun onSetupView(view: View, state: Bundle?) {
        super.onSetupView(view, state)

        viewPager.adapter = pagerAdapter
        tabStrip.setViewPager(viewPager)

        requestData()
    }

    class MaterialPagerAdapter(component: ViewComponent,
                               val callback: MaterialCallback
    ) : FaceListFragmentAdapter<MStickerCategory, MaterialListFragment>(component) {

        override fun createFragment(index: Int, item: MStickerCategory): MaterialListFragment {
            return MaterialListFragment(item, index == DEFAULT_INDEX, callback)
        }
    }

    override fun onVisibilityChanged(visible: Boolean, inParentVisible: Boolean) {
        super.onVisibilityChanged(visible, inParentVisible)
        // Example: if the first fetch failed and left the adapter empty, showing the fragment
        // again with isLoading false fetches once more; a non-empty adapter is never refetched
        // here.
        if (visible && pagerAdapter.isEmpty && !isLoading) {
            requestData()
        }
    }
}
