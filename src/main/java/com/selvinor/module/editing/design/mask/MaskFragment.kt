/*
 * Hosts the mask picker as a tab strip over a pager with one `MaskCategoryFragment` per category.
 * On its first visible moment with no tabs, it fetches the category list once and fills
 * `tabAdapter` with category names as titles and the categories as items. It owns the
 * `MaterialViewModel` that the child lists also resolve. Here it limits selection to one material
 * and observes changes with `MaskTrackObserver`. `TrackListener` is the outward callback for track
 * selection and mask changes.
 */
package com.selvinor.module.editing.design.mask

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.prilanor.android.module.api.material.MaterialViewModel
import com.prilanor.android.module.base.LocalFragmentBase
import com.selvinor.module.editing.designer.entity.BaseTrackData
import selnelio.medialib.databinding.MediaFragmentMaskBinding
import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.editv2.mask.MMask
import selnelio.medialib.module.editv2.mask.MMaskCategory
import h.d.a.d.binding.ViewBindingLazy
import app.pager2.BaseFragmentPagerAdapter
import app.coroutine.launchOnComponent
import app.http.banner.ServiceLazy
import app.editing.mask.MaskTabSyncTask
import app.editing.mask.MaskTrackObserver
import app.coroutine.onFailure as orNull
import java.io.Serializable

class MaskFragment(@JvmField val listener: TrackListener) : LocalFragmentBase() {

    lateinit var trackData: BaseTrackData
    @JvmField var selectedMask: MMask? = null

    val binding by ViewBindingLazy(MediaFragmentMaskBinding::class.java).also { setViewProvider(it) }
    private val mediaApi by ServiceLazy(MediaApi::class.java, this)
    val materialViewModel by viewModels<MaterialViewModel>()

    val tabAdapter: CategoryTabAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CategoryTabAdapter(theFragmentManager)
    }

    override fun onBinding(restore: Boolean) {
        super.onBinding(restore)

        // Allows at most one selected material at a time.
        materialViewModel.maxSelectCount = 1
        materialViewModel.materialsLiveData.observe(this, MaskTrackObserver(this))
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.tabs.apply {
            setViewPager(binding.tabPager.also {
                it.adapter = tabAdapter
            })
        }
    }

    /**
     * Blocks a second category request while one is in flight.
     */
    private var loading = false

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // Fetches only when visible, idle and still without tabs, so categories load once per
        // empty adapter.
        if (visible && !loading && tabAdapter.count == 0) {
            loading = true
            launchOnComponent {
                val result = mediaApi.getMaskCategories()
                // Titles and items come from the same list in the same order, so tab i shows the
                // name of category i.
                tabAdapter.setItems(result.data.map { it.name }, result.data)
                postVisible(MaskTabSyncTask(this@MaskFragment))
                loading = false
            }.orNull {
                // Clears the flag on failure too, so the next visibility change can retry.
                loading = false
            }
        }
    }

    class CategoryTabAdapter(manager: FragmentManager) :
        BaseFragmentPagerAdapter<MMaskCategory, MaskCategoryFragment>(manager) {

        override fun createFragment(
            index: Int,
            serializable: MMaskCategory,
        ): MaskCategoryFragment {
            val category = serializable as MMaskCategory
            // The argument key matches the `category` property that `MaskCategoryFragment` marks
            // with `BindKey`.
            return MaskCategoryFragment().apply { putArgument("category", category) }
        }
    }

    interface TrackListener {
        fun onTrackSelected(track: BaseTrackData)

        /**
         * Reports the new mask, which may be null, together with the one it replaced.
         */
        fun onMaskChanged(track: BaseTrackData, mask: MMask?, last: MMask?)
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
