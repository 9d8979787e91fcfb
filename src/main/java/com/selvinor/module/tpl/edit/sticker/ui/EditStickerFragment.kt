/*
 * Sticker picker page that fetches sticker categories from the server and shows one
 * StickerListFragment per category in a ViewPager with a tab strip. loadCategories sets the
 * loading flag, which both callbacks clear. It marks the first returned category as the intro one
 * and hands the names and categories to the pager adapter. Each page gets the category id, the
 * intro flag under the key position, and the shared StickerPickListener. When the fragment becomes
 * visible with no pages and no request in flight, the categories are requested again.
 */
package com.selvinor.module.tpl.edit.sticker.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import h.d.a.d.binding.ViewBindingLazy
import app.http.core.CacheConfig
import app.pager2.BaseFragmentPagerAdapter
import app.tpl.album.identify.PostPaidHelper
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.databinding.MediaFragEditStickerBinding
import selnelio.medialib.module.edit.sticker.MStickerCategory
import selnelio.medialib.module.edit.sticker.StickerInfo
import app.media.effect2.MediaHttpClient
import java.io.Serializable
import java.util.concurrent.TimeUnit

class EditStickerFragment : MediaPagerStaticBase {
    private val binding by ViewBindingLazy(MediaFragEditStickerBinding::class.java).also { setViewProvider(it) }

    private var pickListener: StickerPickListener? = null

    constructor() : super() {
        pickListener = null
    }
    /**
     * With the no-arg constructor, pickListener stays null and the pages get no listener.
     */
    constructor(pickListener: StickerPickListener?) {
        this.pickListener = pickListener
    }

    //fragment适配器
    private lateinit var pagerAdapter: StickerPagerAdapter

    /**
     * True while a category request is in flight, which keeps onVisibilityChanged from starting a
     * second one.
     */
    private var loading = false

    private fun loadCategories() {
        loading = true

        val client: HttpClientBase = MediaHttpClient(this)
        val callback = object : HttpClientBase.ArrayCallback<MStickerCategory>() {
            public override fun onError(error: ClientError?): Boolean {
                loading = false
                return super.onError(error)
            }

            override fun onSuccess(data: MutableList<MStickerCategory>, extra: String?) {
                loading = false

                // Only the first category is flagged as intro. Its page later shows a leading item
                // and the locally stored stickers.
                if (data.isNotEmpty()) {
                    val firstCategory = data[0]
                    firstCategory.isIntro = true
                }

                val categoryNames = ArrayList<String>(data.size)
                for (category in data) {
                    categoryNames.add(category.name)
                }
                // Names and categories are parallel lists, so index i of one matches index i of
                // the other.
                pagerAdapter.setItems(categoryNames, data)
            }
        }
        client.engine.get(
            CacheConfig.customLoadStale(1, TimeUnit.MINUTES, true),
                client.generateAPIUrl("/sticker/categorys"),
                null,
                callback
        )
    }

    override fun onSetupView(root: View, saved: Bundle?) {
        super.onSetupView(root, saved)

        pagerAdapter = StickerPagerAdapter(theFragmentManager)
        binding.vpSticker.adapter = pagerAdapter
        binding.vpSticker.requestDisallowInterceptTouchEvent(true)

        // 设置分类 tab
        binding.tabCategory.setViewPager(binding.vpSticker)
        binding.vpSticker.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Posts videoEdit_sticker_sort on every page selection, whatever the position.
                postEvent("videoEdit_sticker_sort")
            }
        })

        loadCategories()
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)

        if (visible && !loading) {
            // Retries only when an earlier load left the pager empty, for example after a failed
            // request.
            if (pagerAdapter.count == 0) {
                loadCategories()
            }
        }
    }

    inner class StickerPagerAdapter(fm: FragmentManager)
        : BaseFragmentPagerAdapter<MStickerCategory, StickerListFragment>(fm)
    {
        override fun getFragmentManager(): FragmentManager {
            return theFragmentManager
        }

        override fun createFragment(position: Int, category: MStickerCategory): StickerListFragment {
            val categoryEntity = category as MStickerCategory?
            return StickerListFragment().apply {
                putArgument("id", categoryEntity!!.id)
                // The key position carries the boolean intro flag, not an index, and
                // StickerListFragment reads it back into intro.
                putArgument("position", categoryEntity.isIntro)
                // The listener is set as a field, not passed as an argument, so the page takes
                // this fragment's current pickListener.
                this.pickListener = this@EditStickerFragment.pickListener
            }
        }

        override fun isPageReusable(position: Int): Boolean {
            return true
        }
    }

    /**
     * Contract for the host that receives picked stickers; StickerListFragment passes it on to
     * StickerAdapter.
     */
    interface StickerPickListener {
        val isAllowed: Boolean
        fun onStickerSelected(info: StickerInfo)
        val source: PostPaidHelper
        val isPostPaidProcess: Boolean
    }
}
