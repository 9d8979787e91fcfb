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
import app.edit.bg.BlurBgTask
import app.edit.bg.BgFragmentCallback
import app.edit.bg.ProhibitSwitchClickListener
import app.edit.bg.ShowBitmapTask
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
     * Registers the binding as the view provider while the property is being initialised.
     */
    val binding: MediaFragEditBgBinding by ViewBindingLazy(MediaFragEditBgBinding::class.java).also {
        setViewProvider(it)
    }
    lateinit var pagerAdapter: CategoryPagerAdapter
    var callback: Callback2? = null
    /**
     * Set while a category request is in flight, so visibility changes do not start a second one.
     */
    var loading = false

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)

        pagerAdapter = CategoryPagerAdapter(theFragmentManager)
        binding.vpBg.adapter = pagerAdapter
        binding.vpBg.requestDisallowInterceptTouchEvent(true)
        binding.tabCategory.setViewPager(binding.vpBg)
        loadCategories()


        binding.ivProhibitSwitch.setOnClickListener(ProhibitSwitchClickListener(this))
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // reload categories when shown again without any loaded
        if (visible && !loading) {
            // An empty pager after a finished load, for example after an error or an empty
            // response, is reloaded when the panel is shown again.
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
         * Each page gets its category id, the intro flag and a callback that forwards to this
         * fragment.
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

    private fun loadCategories() {
        loading = true
        val client: HttpClientBase = MediaHttpClient(this)
        // Responses are cached for 1 minute. pageSize Int.MAX_VALUE (2147483647) asks for all
        // categories in one page.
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
                    // Only the first category is marked intro, so only its list handles picker
                    // results and blur recycling. An empty response marks none.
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
                    // The flag is cleared on error too, so the next time the panel is shown it can
                    // retry.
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

        // With pages present, the blur task runs after the pager's pending layout. Without pages,
        // the bitmap is handed to ShowBitmapTask after 100 ms.
        if (pagerAdapter.count > 0) {
            binding.vpBg.post(BlurBgTask(this, bitmap))
        } else {
            postDelay(ShowBitmapTask(this, bitmap), 100)
        }
    }

    /**
     * Host contract for post-paid state and background selection. onBgSelected accepts null.
     */
    interface Callback2 {
        fun hasPostPaidInfo(): Boolean
        val postPaidInfo: PostPaidHelper
        fun onBgSelected(bgEntity: EditBgEntity?)
        val isPostPaidProcess: Boolean
    }
}
