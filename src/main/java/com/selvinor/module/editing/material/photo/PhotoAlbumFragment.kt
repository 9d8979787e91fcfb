/*
 * Shows album categories as tabs over a ViewPager, with one PhotoAlbumCategoryFragment per
 * category. Its AlbumViewModel is shared through ComponentViewModelLazy, keyed by viewModelRoot.
 * On setup it starts a media scan that reports into that model and may load the matte list in the
 * background. It then builds the pager, and styles the tab strip and ad area from the model's
 * album style. viewModelRoot must be assigned before viewModel is first read.
 */
package com.selvinor.module.editing.material.photo

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.dialog.ActivityKit
import app.media.api.AdHost
import app.album.viewmodel.AlbumViewModel
import app.album.viewmodel.MediaScanResultListener
import app.pager2.BaseFragmentPagerAdapter
import app.player.task.ThreadPools
import app.ui.effect.ViewUtils2
import app.editing.material.ui.photo.AdContainerTask
import app.editing.material.ui.photo.MatteListLoader
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.media.content.MediaStoreService
import com.prilanor.android.module.ad.ADService
import com.prilanor.android.module.api.ADAPI
import com.prilanor.android.module.api.material.PhotoAlbumCategory
import com.prilanor.android.module.api.material.CATEGORY_ALL as allCategory
import com.prilanor.android.module.api.material.CATEGORY_IMAGE as imageCategory
import com.prilanor.android.module.api.material.CATEGORY_VIDEO as videoCategory
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.pager.tabstrip.CommonTabLayout
import com.selvinor.module.editing.R

class PhotoAlbumFragment : LocalFragmentBase() {

    /**
     * This is lateinit, so reading viewModel before it is assigned throws. The selector activity
     * passes it under the "viewModelRoot" argument key.
     */
    @ActivityKit.BindKey
    lateinit var viewModelRoot: Class<out ViewComponent>

    /**
     * The default is all, video and image. The tab strip is hidden when only one category is left,
     * and each tab title is the category's name.
     */
    @ActivityKit.BindKey
    private var albumCategories = arrayListOf(
        allCategory,
        videoCategory,
        imageCategory
    )

    @AutoWired
    @Transient
    @JvmField
    var adService: ADAPI = ADService

    /**
     * It is created on first access with no synchronization.
     */
    val adManager: AdHost? by lazy(LazyThreadSafetyMode.NONE) { adService.getManager(this) }

    /**
     * The lambda delays reading the lateinit viewModelRoot until the model is first needed.
     */
    val viewModel: AlbumViewModel by ComponentViewModelLazy(
        { viewModelRoot },
        this
    )

    lateinit var pagerAdapter: BaseFragmentPagerAdapter<PhotoAlbumCategory, PhotoAlbumCategoryFragment>

    override fun bindLayout(): Int {
        return R.layout.media_fragment_material;
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        // 1 默认媒体媒体文件浏览设置相关处理
        val viewModel = viewModel
        // Results are posted through a main-looper Handler and fed to the view model by
        // MediaScanResultListener. Scan type, mode, order and filter are all taken from the
        // model's scan config. The selector activity assigns params on this model before adding
        // the fragment.
        MediaStoreService.scheduleScan(
            contentView.context,
            Handler(Looper.getMainLooper()),
            true,
            viewModel.getScanConfig().scanType,
            viewModel.getScanConfig().assortMode,
            viewModel.getScanConfig().orderType,
            viewModel.getScanConfig().filter,
            null,
            MediaScanResultListener(viewModel)
        )

        // The matte list is loaded on ThreadPools, off the setup thread, and only when the scan
        // config enables it.
        if (viewModel.getScanConfig().matteEnable) {
            ThreadPools.execute(
                MatteListLoader(this)
            )
        }

        // 2 构建适配器
        pagerAdapter = object : BaseFragmentPagerAdapter<PhotoAlbumCategory, PhotoAlbumCategoryFragment>(
            theFragmentManager
        ) {
            // Each page receives its category under "category" plus this fragment's own bundle.
            override fun createFragment(position: Int, data: PhotoAlbumCategory): PhotoAlbumCategoryFragment {
                return PhotoAlbumCategoryFragment().apply {
                    putArgument("category", data)
                    putArguments(this@PhotoAlbumFragment.bundle)
                }
            }
        }

        // 3 构建tab模块
        requireView().findViewById<View>(R.id.tabs).isVisible = albumCategories.size > 1
        // Titles and data are mapped from the same list, so tab order matches page order.
        pagerAdapter.setItems(albumCategories.map { it.name }, albumCategories)

        val tabLayout = requireView().findViewById<CommonTabLayout>(R.id.tabs)
        val pager = requireView().findViewById<ViewPager>(R.id.tabPager)
        pager.adapter = pagerAdapter

        tabLayout.attachViewPager(pager)
        tabLayout.textAttr.apply {
            // Selected and unselected tabs both use 16dp converted to pixels, so selection does
            // not change text size.
            textSize = ViewUtils2.dpToPx(
                theActivity,
                16f
            )
            selectedTextSize = ViewUtils2.dpToPx(
                theActivity,
                16f
            )
            // The text is white on a dark album theme and black otherwise.
            defaultTextColor =
                if (viewModel.getPhotoAlbumStyle().isDarkTheme) Color.WHITE else Color.BLACK
        }
        tabLayout.indicatorAttr.apply {
            // Inside run the receiver is tabStyle, so this@apply is needed to write the indicator
            // attributes rather than tabStyle's.
            viewModel.getPhotoAlbumStyle().tabStyle.run {
                this@apply.color = indicatorColor
                this@apply.height = indicatorHeight
                this@apply.radius = cornerRadius
            }
        }

        // The ad container is posted only when the album style enables ads.
        if (viewModel.getPhotoAlbumStyle().adEnable) {
            postVisible(AdContainerTask(this));
        }
    }
}
