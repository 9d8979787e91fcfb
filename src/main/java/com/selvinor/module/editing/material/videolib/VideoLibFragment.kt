/*
 * Hosts the video library as tabs over a ViewPager, one VideoLibCategoryFragment per category. The
 * category list is fetched when the fragment is visible and the adapter has no pages. The loading
 * flag stops visibility changes from starting a second request while one is running. Each page
 * gets its category plus this fragment's own arguments.
 */
package com.selvinor.module.editing.material.videolib

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.coroutine.catchError as doInCatching
import app.http.banner.ServiceLazy
import app.pager2.BaseFragmentPagerAdapter
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.pager.tabstrip.CommonTabLayout
import com.selvinor.module.editing.R
import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.editv2.videolib.MVideoLibCat

class VideoLibFragment : LocalFragmentBase() {
    /** 分类列表 */
    private lateinit var tabAdapter: BaseFragmentPagerAdapter<MVideoLibCat, VideoLibCategoryFragment>

    /** 标记当前是否在加载数据 */
    private var loading = false

    /** 素材的接口 */
    val mediaApi by ServiceLazy(MediaApi::class.java, this)

    override fun bindLayout(): Int = R.layout.media_fragment_material

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)
        tabAdapter = object : BaseFragmentPagerAdapter<MVideoLibCat, VideoLibCategoryFragment>(theFragmentManager) {

            override fun createFragment(position: Int, item: MVideoLibCat): VideoLibCategoryFragment {
                return VideoLibCategoryFragment().apply {
                    // The key matches the name of the child's bound category field.
                    putArgument("category", item)
                    // Forwarding this fragment's arguments passes any keys it holds on to each
                    // category page.
                    putArguments(this@VideoLibFragment.bundle)
                }
            }
        }
        requireView().findViewById<CommonTabLayout>(R.id.tabs).also { tabs ->
            tabs.attachViewPager(
                    requireView().findViewById<ViewPager>(R.id.tabPager).also { pager ->
                        pager.adapter = tabAdapter
                    }
            )
        }
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // This loads only once: after the categories arrive, count is non-zero and later
        // visibility changes do nothing.
        if (visible && !loading && tabAdapter.count == 0) {
            loading = true

            doInCatching {
                val data = mediaApi.getVideoLibCategories().data
                // Category names become tab titles, and the categories themselves become the page
                // items.
                tabAdapter.setItems(data.map { it.name }, data)
                loading = false
            } action {
                // Clearing the flag on this path too lets a later visibility change retry.
                loading = false
            }
        }
    }
}
