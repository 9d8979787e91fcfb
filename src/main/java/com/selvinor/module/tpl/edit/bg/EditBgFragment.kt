/*
 * Hosts the background panel: a tabbed pager with one BgListFragment per category, filled from the
 * v2/background/category request. Only the first category is flagged intro, so only that page
 * registers the crop-result callback. The panel passes a blurred bitmap to the first page's blur
 * row and offers a switch that clears the selection on every created page. Callback2 is the
 * contract BgListAdapter uses to report selections and to decide between the VIP and post-paid
 * dialogs.
 */
package com.selvinor.module.tpl.edit.bg

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError

import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.databinding.MediaFragEditBgBinding
import selnelio.medialib.module.edit.bg.EditBgCateEntity
import selnelio.medialib.module.edit.bg.EditBgEntity

import app.pager2.BaseFragmentPagerAdapter
import h.d.a.d.binding.ViewBindingLazy
import app.gesture.ClickThrottle
import com.prilanor.android.media.bitmap.BlurKits
import app.edit.bg.BgFragmentCallback
import app.tpl.album.identify.PostPaidHelper
import app.http.core.CacheConfig
import app.media.effect2.MediaHttpClient

import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * DESC：换背景面板
 */
class EditBgFragment : MediaPagerStaticBase() {

    /**
     * The binding delegate is registered as the view provider while the fragment is constructed,
     * through also, before any view exists.
     */
    val binding: MediaFragEditBgBinding by ViewBindingLazy(MediaFragEditBgBinding::class.java).also {
        setViewProvider(it)
    }
    lateinit var pagerAdapter: CategoryPagerAdapter
    var callback: Callback2? = null
    var loading = false

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)

        // pagerAdapter is lateinit and set only here, so onVisibilityChanged and
        // showBlurBackground throw UninitializedPropertyAccessException if they run before setup.
        pagerAdapter = CategoryPagerAdapter(theFragmentManager)
        binding.vpBg.adapter = pagerAdapter
        binding.vpBg.requestDisallowInterceptTouchEvent(true)
        binding.tabCategory.setViewPager(binding.vpBg)
        loadCategories()


        binding.ivProhibitSwitch.setOnClickListener { onProhibitSwitchClick() }
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // reload categories when shown again without any loaded
        if (visible && !loading) {
            if (pagerAdapter.count == 0) {
                loadCategories()
            }
        }
    }

    inner class CategoryPagerAdapter(fm: FragmentManager) :
        BaseFragmentPagerAdapter<EditBgCateEntity, BgListFragment>(fm) {

        override fun getFragmentManager(): FragmentManager {
            return theFragmentManager
        }

        override fun isPageReusable(position: Int): Boolean {
            return true
        }

        /**
         * Each page gets a new BgListFragment that carries the category id, the category's intro
         * flag and a BgFragmentCallback bound to this panel.
         */
        override fun createFragment(position: Int, serializable: EditBgCateEntity): BgListFragment {
            with(serializable) {

                val fragment = BgListFragment()
                fragment.categoryId = id
                fragment.isIntro = isIntro
                fragment.selectCallback = BgFragmentCallback(this@EditBgFragment)

                return fragment
            }
        }
    }

    /**
     * loading is set before the request and cleared on both success and error, which keeps
     * onVisibilityChanged from starting a second request while one is pending. Responses are
     * cached for one minute, and pageSize Int.MAX_VALUE asks for all categories in a single page.
     */
    private fun loadCategories() {
        loading = true
        val client: HttpClientBase = MediaHttpClient(this)
        client.engine.get(
            CacheConfig.create(1, TimeUnit.MINUTES, true),
            client.generateAPIUrlWithoutPrefix("v2/background/category"),
            KeyValuePair.convert2Map(
                KeyValuePair("sid", ""),
                KeyValuePair("pageSize", Int.MAX_VALUE.toString())
            ),
            object : HttpClientBase.ArrayCallback<EditBgCateEntity>() {
                override fun onSuccess(data: MutableList<EditBgCateEntity>, info: String?) {
                    loading = false
                    // Only the first category becomes intro. An empty result leaves the pager with
                    // no pages, so the next time the panel becomes visible it loads again.
                    if (data.isNotEmpty()) {
                        data.get(0).isIntro = true
                    }
                    var titles = ArrayList<String>(data.size)
                    data.forEach {
                        titles.add(it.name)
                    }
                    pagerAdapter.setItems(titles, data)
                }

                override fun onError(error: ClientError?): Boolean {
                    loading = false
                    return super.onError(error)
                }
            })
    }

    private val mMotionFilter = lazy {
        ClickThrottle(500)
    }

    /**
     * 显示模糊背景
     */
    fun showBlurBackground(bitmap: Bitmap) {

        // With pages present, the blur is applied after the pager's pending layout. Without pages
        // (categories still loading) it is tried again after 100 ms.
        if (pagerAdapter.count > 0) {
            binding.vpBg.post { applyBlurBackground(bitmap) }
        } else {
            // Each retry checks isAvailable first, so the chain stops once the fragment is no
            // longer available. Otherwise it repeats every 100 ms until pages exist.
            postDelay({ if (isAvailable) showBlurBackground(bitmap) }, 100)
        }
    }

    /**
     * The blurred copy (radius 20) goes to the first page's adapter, and its blur item is
     * redrawn. Nothing happens while that page's list is not created yet.
     */
    private fun applyBlurBackground(bitmap: Bitmap) {
        val adapter = (pagerAdapter.getItem(0) as BgListFragment).adapter ?: return
        adapter.blurBitmap = BlurKits.blur(appContext, bitmap, 20f, null)
        // Only the first blur item is redrawn.
        adapter.getItems(false).withIndex().firstOrNull { it.value.isBlurBg }?.let {
            adapter.notifyItemChanged(it.index)
        }
    }

    /**
     * The "no background" switch: throttled; it checks itself, clears the checked background on
     * every created page and reports no selection.
     */
    private fun onProhibitSwitchClick() {
        if (!mMotionFilter.value.checkInterval()) return
        binding.ivProhibitSwitch.isSelected = true
        for (i in 0 until pagerAdapter.count) {
            val adapter = (pagerAdapter.getItem(i) as BgListFragment).adapter ?: continue
            // The checked positions are read before uncheckAll, so exactly the rows that lose
            // their mark are redrawn.
            val checked = adapter.getCheckedPositions()
            if (checked.isNotEmpty()) {
                adapter.uncheckAll()
                checked.forEach { adapter.notifyItemChanged(it) }
            }
        }
        callback?.onBgSelected(null)
    }

    /**
     * BgListAdapter uses isPostPaidProcess and hasPostPaidInfo to choose a dialog and postPaidInfo
     * to build the payment details. onBgSelected receives the chosen entity, or null from the
     * no-background switch.
     */
    interface Callback2 {
        fun hasPostPaidInfo(): Boolean
        val postPaidInfo: PostPaidHelper
        fun onBgSelected(bgEntity: EditBgEntity?)
        val isPostPaidProcess: Boolean
    }
}
