/*
 * Shows one mask category as a paged list of masks. The list loads on the first visible moment
 * while the adapter is empty, and later pages use the `sid` token returned by the previous
 * response. Each page is appended to `adapter` after its masks are tagged with `category`. A
 * refresh resets the token and rebuilds the list, starting with a `Clear` entry.
 * `MaterialViewModelLazy` resolves the `MaterialViewModel` from the activity or from the enclosing
 * `MaskFragment`, so this list and the tab host observe the same `materialsLiveData`.
 */
package com.selvinor.module.editing.design.mask

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.material.MaterialViewModel
import com.prilanor.android.module.api.material.entity.Mask
import com.prilanor.android.module.api.material.entity.local.Clear
import com.prilanor.android.module.base.LocalFragmentBase
import selnelio.medialib.databinding.MediaFragmentMaskListBinding
import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.editv2.mask.MMaskCategory
import selnelio.medialib.ui.adapter.MaterialAdapter
import h.d.a.d.binding.ViewBindingLazy
import app.dialog.ActivityKit as ComponentArguments
import app.coroutine.launchOnComponent
import app.http.banner.ServiceLazy
import app.editing.mask.MaskListObserver
import app.editing.mask.MaskRefreshListener
import app.util.strings.MessageFormatter

class MaskCategoryFragment : LocalFragmentBase() {

    @ComponentArguments.BindKey
    lateinit var category: MMaskCategory

    /**
     * `also` registers the binding lazy as the fragment's view provider at construction time,
     * before `binding` is first read.
     */
    private val binding by ViewBindingLazy(MediaFragmentMaskListBinding::class.java).also { setViewProvider(it) }

    /**
     * Passing `MaskFragment` scopes the view model to the component of that type rather than to
     * this fragment.
     */
    private val materialViewModel by MaterialViewModelLazy({ MaskFragment::class.java }, this)

    private val mediaApi by ServiceLazy(MediaApi::class.java, this)

    val adapter: MaterialAdapter by lazy(LazyThreadSafetyMode.NONE) { MaterialAdapter(this) }

    /**
     * Paging token from the last response; empty before any load and after a response that returns
     * an empty `sid`.
     */
    private var sid = ""

    override fun onBinding(restore: Boolean) {
        super.onBinding(restore)
        materialViewModel.materialsLiveData.observe(this, MaskListObserver(this))
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        binding.list.apply {
            this@MaskCategoryFragment.adapter.apply {
                // Gives the adapter's manager `MaskFragment` as its component class, the same type
                // used to resolve the view model.
                manager.activityClass = MaskFragment::class.java
            }
            adapter = this@MaskCategoryFragment.adapter
            scrollIdleListeners.add(MaskRefreshListener(this@MaskCategoryFragment))
        }
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // Loads only when the list is visible and `isEmpty3()` reports empty, so revisiting a
        // filled tab sends no request.
        if (visible && adapter.isEmpty3()) loadMasks(true)
    }

    fun loadMasks(isRefresh: Boolean) {
        // A refresh restarts from an empty token. A follow-up load with an empty token returns at
        // once, which stops paging once no token is left.
        if (isRefresh) sid = "" else if (sid.isEmpty()) return

        launchOnComponent {
            // Requests up to 20 masks of this category, starting at the current token.
            val result = mediaApi.getMaskListById(category.id, sid, 20)
            sid = result.sid

            // On refresh the old items are dropped and a `Clear` entry goes first, so new masks
            // follow it.
            if (isRefresh) {
                adapter.clearAll()
                adapter.addItems(Clear())
            }
            adapter.addAll(result.data.map { Mask(it.also { mask -> mask.category = category }) })
            adapter.payload.apply {
            }
        }
    }

    // Resolves the shared MaterialViewModel from the activity or from the component of the given type
    private class MaterialViewModelLazy(
        private val componentType: () -> Class<out ViewComponent>,
        private val component: ViewComponent,
    ) : Lazy<MaterialViewModel> {

        private var cached: ViewModel? = null

        override val value: MaterialViewModel
            get() {
                var viewModel = cached
                if (viewModel == null) {
                    val type = componentType()
                    // If the requested type counts as an activity class for this component, the
                    // activity owns the view model. Otherwise the nearest component of that type
                    // does.
                    val owner: ViewComponent = if (MessageFormatter.isActivityClass(component, type)) {
                        component.theActivity
                    } else {
                        component.findComponentByType(type, true)
                    }
                    viewModel = ViewModelProvider(owner).get(MaterialViewModel::class.java)
                    // Caches the result, so the owner lookup runs only on the first read.
                    cached = viewModel
                }
                return viewModel as MaterialViewModel
            }

        override fun isInitialized(): Boolean = cached != null
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
