/*
 * Shows one category tab of the sticker picker and loads its stickers in one of three ways. Recent
 * stickers are read from an MMKV store and sorted by time, and custom stickers come from the
 * shared StickerViewModel, both delivered in one batch. Every other category is paged through a
 * fragment-scoped search view model. The injected category and viewModelRoot fields must be set
 * first, since onBinding, onSetupView and loadData all branch on them. onBinding chooses which
 * LiveData feeds the adapter, onSetupView wires the list, and loadData runs the first time the tab
 * becomes visible with an empty adapter.
 */
package com.selvinor.module.editing.material.sticker

import android.os.Bundle
import android.text.TextUtils
import android.util.Size
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.material.entity.Sticker
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.selvinor.module.editing.R
import com.selvinor.module.editing.material.sticker.view_model.StickerViewModel
import com.tencent.mmkv.MMKV
import selnelio.medialib.module.edit.sticker.MStickerCategory
import selnelio.medialib.ui.adapter.MaterialAdapter
import app.dialog.ActivityKit
import app.editing.sticker.search.sort.StickerSearchViewModel as StickerCategoryViewModel
import com.selvinor.module.editing.material.sticker.view_model.loadStickers
import app.editing.sticker.search.sort.StickerTimeComparator
import app.editing.sticker.callback.StickerAddAction
import app.editing.sticker.callback.StickerCategoryLoadMoreClickListener
import app.editing.sticker.callback.StickerCategoryPullDownListener
import app.editing.sticker.callback.StickerCategoryPullUpListener
import app.editing.sticker.callback.StickerCategoryLoadObserver
import app.editing.sticker.callback.StickerCategoryUpdateObserver
import app.coroutine.ComponentCoroutines

class StickerCategoryFragment : LocalFragmentBase() {

    /**
     * Injected through ActivityKit.BindKey, and read by the isRecentCategory and isCustomCategory
     * checks, so reading it before injection throws for an uninitialized lateinit.
     */
    @ActivityKit.BindKey
    lateinit var category: MStickerCategory

    @ActivityKit.BindKey
    lateinit var viewModelRoot: Class<out ViewComponent>

    /* 从 viewModelRoot 对应的组件中获取共享的 StickerViewModel */
    private val viewModelLazy: Lazy<StickerViewModel> = object : Lazy<StickerViewModel> {
        // An unsynchronized cache: the first read of value resolves the model, and every later
        // read returns that same instance.
        private var cached: StickerViewModel? = null

        override val value: StickerViewModel
            get() {
                var model = cached
                if (model == null) {
                    val rootType = viewModelRoot
                    val fragment = this@StickerCategoryFragment
                    // When the hosting activity is itself the root class, as StickerActivity
                    // passes, the activity is used. Otherwise the component tree is searched for
                    // that type, so all tabs under one root share a single StickerViewModel.
                    val component: ViewComponent = if (fragment.theActivity.javaClass == rootType) {
                        fragment.theActivity
                    } else {
                        fragment.findComponentByType(rootType, true)
                    }
                    model = ViewModelProvider(component).get(StickerViewModel::class.java)
                    cached = model
                }
                return model
            }

        override fun isInitialized(): Boolean = cached != null
    }

    private val categoryViewModel: StickerCategoryViewModel by viewModels()

    private val adapterLazy: Lazy<MaterialAdapter> = lazy(LazyThreadSafetyMode.NONE) {
        MaterialAdapter(this)
    }

    val adapter: MaterialAdapter
        get() = adapterLazy.value

    val viewModel: StickerViewModel
        get() = viewModelLazy.value

    /**
     * Compared against the sentinel categories held by StickerViewModel's companion.
     */
    val isCustomCategory: Boolean
        get() = category == StickerViewModel.customCategory

    val isRecentCategory: Boolean
        get() = category == StickerViewModel.recentCategory

    override fun bindLayout(): Int {
        return R.layout.media_fragment_material_tab
    }

    override fun onBinding(restore: Boolean) {
        super.onBinding(restore)
        when {
            isRecentCategory -> {
                /* 近期使用的是从 Mmkv 中读取, 数据一次性返回 */
                viewModel.recentStickers.observe(this, StickerCategoryUpdateObserver(this))
            }
            isCustomCategory -> {
                /* 数据一次性返回 */
                viewModel.customStickers.observe(this, StickerCategoryUpdateObserver(this))
            }
            else -> {
                /* 分次返回 */
                categoryViewModel.searchResult
                    .observe(this, StickerCategoryLoadObserver(this))
            }
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        val listView = requireView().findViewById<DpDragRefreshRecyclerView>(R.id.list)
        // Auto-load is off for recent and custom tabs because their data arrives in a single
        // batch.
        listView.setAutoLoadEnable(!isRecentCategory && !isCustomCategory)
        listView.setAdapter(adapter)
        StateView(listView.context, null).apply {
            setNetworkState(StickerCategoryLoadMoreClickListener(listView, this@StickerCategoryFragment))
        }.also(listView::setStateView)
        EmptyView(listView.context).apply {
            emptyStyle.text = if (isRecentCategory) getString(R.string.clip_sticker_used) else getString(R.string.clip_sticker_no_source)
        }.also(listView::setEmptyView)
        listView.setLoadMoreEnable(true)
        listView.setOnLoadListener(StickerCategoryPullUpListener(this))
        listView.setOnRefreshListener(StickerCategoryPullDownListener(this))
        // The adapter's manager is keyed by root class and category name, and StickerAddAction is
        // attached to it as the custom sticker callback.
        adapter.setManagerClass(viewModelRoot)
        adapter.setManagerKey(category.name)
        adapter.manager.customStickerCallback = StickerAddAction(this)
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // Loads with reset only while the list is empty, so showing the tab again after items
        // exist does not reload it.
        if (visible && adapter.isEmpty()) {
            loadData(true)
        }
    }

    fun loadData(reset: Boolean) {
        when {
            isRecentCategory -> {
                val model = viewModel
                val mmkv = if (TextUtils.isEmpty("KYE_STICKER_RECENT_USED")) {
                    MMKV.defaultMMKV()
                } else {
                    MMKV.mmkvWithID("KYE_STICKER_RECENT_USED")
                }
                runCatching {
                    // allKeys can return null for an empty store, which is treated here as an
                    // empty array.
                    val keys = if (mmkv.allKeys() == null) emptyArray<String>() else mmkv.allKeys()
                    // Each entry is parsed as a JSON StickerSort on its own, and a corrupt entry
                    // is logged and dropped. For example, three keys with one bad value yield two
                    // stickers, sorted by StickerTimeComparator.
                    keys.mapNotNull { key ->
                        try {
                            JSON.parseObject(mmkv.decodeString(key), StickerViewModel.StickerSort::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }.sortedWith(StickerTimeComparator.instance).map { Sticker(it.sticker) }
                }.onSuccess {
                    // LiveData.value must be set on the main thread, so this branch of loadData
                    // runs synchronously there.
                    model.recentStickers.value = ArrayList(it)
                }.onFailure {
                    /* 读取失败时清空近期使用记录 */
                    mmkv.clearAll()
                    mmkv.commit()
                    // An empty list is still posted, so the recent-tab observer receives a value
                    // after the store is cleared.
                    model.recentStickers.value = ArrayList()
                }
            }
            // Only starts the load; the result reaches the adapter through the customStickers
            // observer registered in onBinding.
            isCustomCategory -> viewModel.loadCustomStickers()
            else -> {
                val model = categoryViewModel
                val categoryId = category.id
                // A reset load starts from an empty keyword, while a paging load (reset false)
                // keeps the current one.
                if (reset) {
                    model.keyword = ""
                }
                model.loadStickers(categoryId, reset)
            }
        }
    }
}
