/*
 * Drives the material-picking page, which has a three-column source grid fed by IdentifyDelegate,
 * a strip of picked files, a delete layer and a submit button. Picks arrive through onSuccess,
 * which checks the maximum count, adds the file to multiSelectAdapter and calls
 * refreshSelectState. That method updates the submit button and animates the strip when its
 * emptiness differs from rvSelectedList.tag. onStatusChanged switches between preview mode and
 * editable mode; editable mode clears the picks and shows a disabled delete layer. onSetupView
 * wires the adapters and listeners, sets the tag to false and starts loading the list from the
 * delegate's cache.
 */
package com.prilanor.android.module.identification

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.identify.IdentifyParams
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.identification.adapter.IdentifyMultiSelectAdapter
import com.prilanor.android.module.identification.adapter.IdentifySourceAdapter
import com.prilanor.android.module.identification.databinding.ActivityIdentifySourceBinding
import com.prilanor.android.module.identification.delegate.IdentifyDelegate
import h.d.a.d.binding.ViewBindingLazy
import app.dialog.ActivityKit as Injector
import app.identify.ui.DeleteSourceClickListener
import app.identify.ui.PagerPaddingUpdater
import app.identify.ui.PaddingAnimatorListener
import app.identify.ui.SelectedFilesClickListener
import app.identify.ui.SelectedListTagListener
import app.identify.ui.SourcePagerCloseListener
import app.identify.ui.ViewSelectorMarginListener
import app.identify.ui.callback.ListLoadCallback
import app.identify.ui.callback.HeadSpanSizeLookup
import app.identify.ui.store.EntityListCallbackTask
import app.identify.gms.GridSpacingDecoration
import app.util.AppUtils
import kotlin.LazyThreadSafetyMode

class IdentifySourcePager : LocalPagerBase(), IdentifyDelegate.IdentifyCallback {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * This property is injected under the key "entity" and is lateinit, so anything that reads it
     * before injection, including the delegate, throws UninitializedPropertyAccessException.
     */
    @Injector.BindKey("entity")
    lateinit var params: IdentifyParams
    /**
     * The binding is created at construction and registered through setViewProvider, and every
     * other member reads the views through binding.value.
     */
    @JvmField
    val binding = ViewBindingLazy(ActivityIdentifySourceBinding::class.java).also { setViewProvider(it) }

    // 识别素材窗口缓存
    val delegate: IdentifyDelegate by lazy {
        // The delegate is built on first access and receives this page as both its host and its
        // callback; because it reads params, it must not be touched before injection.
        IdentifyDelegate(this, params, this)
    }

    fun getBinding(): ActivityIdentifySourceBinding {
        return binding.value
    }

    @JvmField
    val decorationSpacing = AppUtils.dpToPx(20)

    /**多图选择adapter*/
    private val onItemRemoved = fun(index: Int) {
        // 移除文件
        multiSelectAdapter.removeAt(index)
        // 刷新页面
        refreshSelectState()
    }
    /**
     * LazyThreadSafetyMode.NONE skips locking, so this adapter must be reached from one thread
     * only; its removal callback deletes the item and then refreshes the selector.
     */
    val multiSelectAdapter: IdentifyMultiSelectAdapter by lazy(LazyThreadSafetyMode.NONE) { IdentifyMultiSelectAdapter(this, onItemRemoved) }

    /**
     * 刷新选择器状态
     */
    fun refreshSelectState() {
        // For example, with minMultiSelectNum 2, one pick leaves the submit button at half alpha
        // and disabled, while two picks enable it.
        val isAllow = params.openAlbumParams.albumStyle.minMultiSelectNum <= multiSelectAdapter.listSize()
        val isEmpty = multiSelectAdapter.listSize() <= 0
        val size = multiSelectAdapter.listSize()
        binding.value.apply {
            // 允许提交
            tvSelect.alpha = if (isAllow) 1.0f else 0.5f
            tvSelect.isEnabled = isAllow
            // 已选图片个数
            tvSelect.text = getString(R.string.album_select_count_format, if (isEmpty) 0 else size)
            val isAttached = multiSelectAdapter.listSize() > 0
            // The animation runs only when emptiness differs from the tag and the selector is
            // visible. Right after setup, the tag is false and the list is empty, so nothing
            // animates.
            if (isAttached != rvSelectedList.tag && clMultiSelector.visibility == View.VISIBLE) {
                // 添加布局
                val distance = (if (isAttached) 1 else -1) * rvSelectedList.height
                val layoutParams = viewSelectorTop.layoutParams
                val marginParams = layoutParams as ViewGroup.MarginLayoutParams
                val startValue = marginParams.bottomMargin
                ValueAnimator.ofInt(0, distance).run {
                    duration = 50L
                    addListener(SelectedListTagListener(this@IdentifySourcePager, isAttached))
                    addListener(PaddingAnimatorListener(this@IdentifySourcePager, isAttached))
                    addUpdateListener(
                        ViewSelectorMarginListener(
                            marginParams,
                            startValue,
                            this@IdentifySourcePager
                        )
                    )
                    start()
                }
            }
        }
        // The header state is refreshed on every call, whether or not an animation ran.
        delegate.updateHeaderState()
    }

    // 未达到最多可选数量时允许继续选择
    override fun shouldIntercept(needToast: Boolean): Boolean {
        // True means there is still room. For example, with a maximum of 9 and 9 files picked,
        // this returns false and, if requested, shows the "full" toast.
        val shouldIntercept = params.openAlbumParams.albumStyle.maxMultiSelectNum > multiSelectAdapter.listSize()
        if (!shouldIntercept && needToast) showToast(getAppString(R.string.album_select_full_toast))
        return shouldIntercept
    }

    /** 选择成功 */
    override fun onSuccess(path: String): Boolean {
        // When the list is full, this returns false without adding anything, so the caller knows
        // the pick was rejected.
        if (!shouldIntercept(true)) return false
        val mediaFile = MediaFile(path)
        multiSelectAdapter.addItem(PhotoAlbum(mediaFile))
        // 刷新页面
        refreshSelectState()
        // 单feed执行提交
        if (!params.openAlbumParams.albumStyle.showSelector) {
            // Without a selector strip, each accepted pick triggers the submit click right away.
            binding.value.tvSelect.performClick()
        }
        return true
    }

    /**刷新删除按钮状态*/
    override fun setConfirmEnabled(isEnabled: Boolean) {
        binding.value.apply {
            deleteIcon.alpha = if (isEnabled) 1.0f else 0.5f
            deleteLayer.isEnabled = isEnabled
        }
    }

    /**标签分类切换, 更新多选界面*/
    override fun onStatusChanged(status: IdentifySourceAdapter.Status) {
        binding.value.apply {
            when (status) {
                IdentifySourceAdapter.Status.PREVIEW -> {
                    // 多选状态
                    clMultiSelector.visibility =
                        if (params.openAlbumParams.albumStyle.showSelector) View.VISIBLE else View.GONE
                    // 删除界面隐藏
                    deleteLayer.visibility = View.GONE
                }
                IdentifySourceAdapter.Status.EDITABLE -> {
                    // 清除所有操作
                    multiSelectAdapter.clearAll()
                    refreshSelectState()
                    // 清除多选界面
                    clMultiSelector.visibility = View.GONE
                    // 删除界面显示
                    deleteLayer.visibility = View.VISIBLE
                    // Deletion stays disabled until setConfirmEnabled(true) is called elsewhere.
                    setConfirmEnabled(false)
                }
            }
        }
    }

    override fun onPerformDestroy() {
        // Reading delegate after the base teardown forces the lazy delegate to be created even if
        // setup never touched it.
        super.onPerformDestroy()
        // 确保委托已创建
        delegate
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        binding.value.actionBarBack.setOnClickListener(SourcePagerCloseListener(this))

        /**标签切换初始化*/
        val recyclerView = binding.value.recyclerView
        delegate.recyclerView = recyclerView
        // The grid has three spans, and HeadSpanSizeLookup receives the same count so header rows
        // can be sized against it.
        val manager = GridLayoutManager(delegate.host.getAppContext(), 3)
        manager.spanSizeLookup = HeadSpanSizeLookup(delegate, 3)
        val spacing = AppUtils.dpToPx(16)
        val widthPixels = delegate.host.getAppContext().resources.displayMetrics.widthPixels
        // 三列等宽，扣除四处间距
        delegate.sourceAdapter.apply {
            // Four gaps are subtracted and the rest is split into three equal columns. For
            // example, a width of 1080 px with spacing of 48 px gives (1080 - 192) / 3 = 296.
            itemHeight = (widthPixels - spacing * 4) / 3
            // Stable ids must be set before the adapter is attached, because RecyclerView rejects
            // this change once the adapter has observers.
            setHasStableIds(true)
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = delegate.sourceAdapter
        recyclerView.addItemDecoration(GridSpacingDecoration(spacing, IdentifySourceAdapter.SOURCE_LAYOUT))
        delegate.updateHeaderState()
        // The padding update is posted so that it runs after the current pass, when the views have
        // sizes.
        binding.value.viewSelectorTop.post(PagerPaddingUpdater(this))
        /**多选提示*/
        val openAlbumParams = params.openAlbumParams
        val selectorHints = openAlbumParams.albumStyle.selectorHints
        // When no custom hint is configured, the formatted hint with maxMultiSelectNum is used
        // instead.
        binding.value.tvSelectorHint.text = if (selectorHints.isEmpty()) {
            getString(R.string.album_max_select_hint_android, openAlbumParams.albumStyle.maxMultiSelectNum)
        } else {
            selectorHints
        }
        binding.value.tvSelectorHint.visibility =
            if (openAlbumParams.albumStyle.showSelector) View.VISIBLE else View.GONE
        // The selector's visibility follows showSelector here, and later refreshSelectState calls
        // depend on it to decide whether to animate.
        binding.value.clMultiSelector.visibility =
            if (openAlbumParams.albumStyle.showSelector) View.VISIBLE else View.GONE
        /**多选adapter*/
        binding.value.rvSelectedList.adapter = multiSelectAdapter
        /**多选条标签初始化*/
        binding.value.rvSelectedList.tag = false
        /**更新界面*/
        refreshSelectState()
        /**删除事件监听器*/
        binding.value.deleteLayer.setOnClickListener(DeleteSourceClickListener(this@IdentifySourcePager))
        /**禁用删除*/
        setConfirmEnabled(false)
        /**选择素材提交*/
        binding.value.tvSelect.setOnClickListener(SelectedFilesClickListener(this@IdentifySourcePager))
        /**加载数据*/
        delegate.host.showForceLoading("")
        val cache = delegate.cache
        // A forced loading indicator is shown first; the list task then runs once the cache is
        // ready and reports back through ListLoadCallback to the delegate.
        cache.postWhenReady(EntityListCallbackTask(ListLoadCallback(delegate), cache))
    }

    /**
     * This override only forwards to the base class's context.
     */
    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }
}
