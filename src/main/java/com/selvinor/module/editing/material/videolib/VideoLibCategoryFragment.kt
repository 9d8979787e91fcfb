/*
 * Shows one video-library category as a paged four-column grid of materials. loadData requests
 * pages of 20 from MediaApi and keeps the paging cursor in sid; a refresh clears the cursor first.
 * Results go to the list, while the MaterialViewModel's live data redraws the adapter whenever the
 * shared materials change. The first load happens when the fragment becomes visible with an empty
 * adapter; pull, load-more and the network state view trigger later loads.
 */
package com.selvinor.module.editing.material.videolib

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.dialog.ActivityKit
import app.coroutine.catchError as doInCatching
import app.http.banner.ServiceLazy
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.material.entity.VideoLib
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.view.recycler.DragRefreshRecyclerView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.module.editing.R
import app.util.dpToPx
import app.util.finishRefresh
import app.util.updateListView
import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.editv2.videolib.MVideoLibCat
import selnelio.medialib.ui.adapter.MaterialAdapter

class VideoLibCategoryFragment : LocalFragmentBase() {
    companion object {
        const val ZERO_VALUE = 0
    }

    /** 素材分类 */
    @ActivityKit.BindKey
    private lateinit var category: MVideoLibCat

    /** ViewModel 所在组件的类型 */
    @ActivityKit.BindKey
    private lateinit var viewModelRoot: Class<out ViewComponent>

    /** 素材的接口 */
    val mediaApi by ServiceLazy(MediaApi::class.java, this)

    /** 素材的 viewModel */
    private val materialViewModel by ViewModelLazy2({ viewModelRoot }, this)

    /** VideoLib 的适配器 */
    @get:JvmName("adapterRef")
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { MaterialAdapter(this) }

    /** 列表识别码 */
    private var sid = ""

    /** 获取适配器 */
    fun getAdapter() = adapter

    /** 加载数据, [isRefresh] 是否刷新 */
    fun loadData(isRefresh: Boolean) {
        // An empty cursor makes the request start again from the first page.
        if (isRefresh) sid = ""
        doInCatching {
            mediaApi.getVideoLibs(category.id, sid, 20).apply {
                // Inside apply a bare sid resolves to the response's own property, so the
                // qualified target is needed to copy the returned cursor into the fragment; the
                // next loadData(false) then continues after this page.
                this@VideoLibCategoryFragment.sid = sid
            }.data.let { data ->
                // 更新刷新的列表
                view?.findViewById<DragRefreshRecyclerView>(R.id.list).updateListView(isRefresh, sid, data.map { VideoLib(it) })
            }
        } action {
            // The action block attached to the catching call ends the list's refresh state.
            view?.findViewById<DragRefreshRecyclerView>(R.id.list).finishRefresh()
        }
    }

    override fun bindLayout(): Int = R.layout.media_fragment_material_tab

    override fun onBinding(restore: Boolean) {
        super.onBinding(restore)
        // Any change to the shared materials list redraws every cell. Reading materialViewModel
        // here resolves it, so viewModelRoot must already be bound.
        materialViewModel.materialsLiveData.observe(this, Observer { getAdapter().notifyDataSetChanged() })
    }

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)
        requireView().findViewById<DpDragRefreshRecyclerView>(R.id.list).apply {
            (originView as RecyclerViewWrapper).apply {
                // a grid of 4 columns (the wrapper's own layout is a list)
                layoutType = 1
                // These settings switch the wrapper to a grid; with 4 columns, 20 items per page
                // fill 5 rows.
                spanCount = 4
                setupLayoutManager()

                // Each gap of 2 dp is converted to pixels before the decoration is rebuilt.
                horizontalSpacing = dpToPx(2)
                updateHorizontalDecoration()

                verticalSpacing = dpToPx(2)
                updateVerticalDecoration()
            }
            setAdapter(this@VideoLibCategoryFragment.getAdapter())
            // stateView
            setStateView(StateView(context, null).apply {
                // Retrying from the network state view reloads from the first page.
                setNetworkState { loadData(true) }
            })
            // 空视图
            setEmptyView(EmptyView(context))

            setLoadMoreEnable(true)
            // Load-more keeps the saved cursor, while pull-to-refresh resets it.
            setOnLoadListener { loadData(false) }
            setOnRefreshListener { _, _ -> loadData(true) }
        }
        // The adapter's manager is given the same component type that the ViewModel lookup uses,
        // and it is keyed by the category name.
        getAdapter().manager.activityClass = viewModelRoot
        getAdapter().setManagerKey(category.name)
    }

    /**
     * The guard below only loads while the adapter is empty, so returning to an already filled tab
     * sends no request.
     */
    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // 列表为空时加载视频库
        if (visible && getAdapter().isEmpty()) loadData(true)
    }
}
