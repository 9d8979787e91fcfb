/*
 * Runs a two-tab material picker for the editing module. onPreload builds both tab fragments and
 * the album-folder fragment and hands them this page's arguments, and onSetupView then adds all
 * three at once, so onPreload must come first. Changes to the shared selection LiveData update the
 * select button and the animated selected strip. On confirm, the selection is converted as
 * openType requires, set as the result, and the page finishes either directly or through
 * openType.finishInterceptor.
 */
package com.selvinor.module.editing.material

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.dialog.BaseFragment
import app.dialog.ActivityKit
import app.dialog.PreferenceStore
import app.gesture.ClickThrottle
import app.album.viewmodel.AlbumViewModel
import app.handler.SystemInfo
import app.ui.effect.ViewUtils2
import app.editing.material.ui.GuideTabObserver
import app.editing.material.ui.GuideTabState
import app.editing.material.ui.MaterialAdapterRefreshRunnable
import app.editing.material.ui.MaterialLibMarginListener
import app.editing.material.ui.SelectedClickRunnable
import butterknife.OnClick
import com.prilanor.android.module.api.OpenAlbumParams
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.MaterialViewModel
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.module.api.material.PhotoAlbumStyle
import com.prilanor.android.module.api.material.entity.Sticker
import com.prilanor.android.module.api.material.entity.VideoLib
import com.prilanor.android.module.api.material.entity.local.Selected
import com.prilanor.android.module.base.LocalPagerBase
import com.selvinor.module.editing.R
import com.selvinor.module.editing.material.photo.PhotoAlbumBucketFragment
import com.selvinor.module.editing.material.sticker.view_model.StickerViewModel
import selnelio.medialib.module.edit.sticker.StickerInfo
import selnelio.medialib.ui.adapter.MaterialAdapter
import kotlinx.android.synthetic.main.media_fragment_materials.*
import app.util.AppUtils

class MaterialLibPager : LocalPagerBase() {

    /**
     * Each tab receives this class under "viewModelRoot" in onPreload, so the tabs can reach the
     * view models scoped to this page.
     */
    private val albumViewModel by viewModels<AlbumViewModel>()

    private val stickerViewModel by viewModels<StickerViewModel>()

    private val materialViewModel by viewModels<MaterialViewModel>()

    /**
     * Bound under the key "entity". It is read in onBinding, onPreload and onSetupView, so it must
     * be set before any of them run.
     */
    @field:ActivityKit.BindKey("entity")
    private lateinit var openType: MaterialLibOpenType

    private val photoAlbumBucketFragment by lazy(LazyThreadSafetyMode.NONE) { PhotoAlbumBucketFragment() }

    /**
     * Holds Selected wrappers of the current multi-selection. onSelectionChanged replaces them on
     * each change and clears them when the selection is empty.
     */
    val selectedMaterialsAdapter by lazy(LazyThreadSafetyMode.NONE) { MaterialAdapter(this) }

    private val guideHelper by lazy(LazyThreadSafetyMode.NONE) { GuideTabState() }

    /**
     * Its checkInterval result decides whether a press of the select button returns a result or
     * wipes the selection.
     */
    private val motionFilter by lazy(LazyThreadSafetyMode.NONE) { ClickThrottle(500) }

    /**
     * Set only by switchTab. onTabClicked compares it by identity with tab1Name to decide between
     * toggling the folder list and switching tabs.
     */
    private lateinit var selectedTabView: View

    private lateinit var tab2Fragment: BaseFragment

    private lateinit var tab1Fragment: BaseFragment

    /**
     * Reads tab1Fragment's arguments, so it must not be touched before onPreload has created
     * tab1Fragment. If no style was passed, it falls back to a default PhotoAlbumStyle.
     */
    private val photoAlbumStyle by lazy(LazyThreadSafetyMode.NONE) {
        tab1Fragment.getArgument<PhotoAlbumStyle>("photoAlbumStyle") ?: PhotoAlbumStyle()
    }

    override fun bindLayout(): Int = R.layout.media_fragment_materials

    override fun onBinding(restore: Boolean) {
        super.onBinding(restore)

        //region 配置选取数量上限提示

        openType.cantSelect?.let {
            materialViewModel.cantSelect = it
        } ?: materialViewModel.cantSelect.apply {
            showHints = { _, notify ->
                if (notify) showToast(getAppString(R.string.album_select_full_toast))
            }
        }

        // A value of 1 takes the single-select path in onSelectionChanged, and only values above 1
        // show the selector strip.
        materialViewModel.maxSelectCount = openType.maxMultiSelectNum

        //endregion 配置选取数量上限提示

        guideHelper.guideVisible.observe(this, GuideTabObserver(this))

        // 相册目录变化时更新tab1标题
        if (openType is MaterialLibOpenType.TypeA)
            // Only TypeA pages track album scanning, matching the TypeA-only album params set in
            // onSetupView.
            albumViewModel.scannerTag.observe(this) { this setTab1Title it }

        // 已选素材变化时刷新选择栏
        materialViewModel.materialsLiveData.observe(this) {
            this onSelectionChanged it
        }
    }

    override fun onPerformExit(unusual: Boolean) {

        // 恢复navigationBar样式
        ViewUtils2.setNavigationBarStyle(window, true, false)

        guideHelper.dismissGuide()

        // The interceptor is cleared before the base exit, so this page no longer holds on to it.
        openType.finishInterceptor = null

        super.onPerformExit(unusual)
    }

    override fun onPreload(context: Context, saved: Bundle?) {
        super.onPreload(context, saved)

        // Each tab is a pair of title and factory. Invoking the factory here gives one fragment
        // instance that is kept for the page's lifetime.
        tab1Fragment = openType.tab1.second()

        tab2Fragment = openType.tab2.second()

        // 向各tab页面传递共享viewmodel的宿主及页面参数
        val ensureWiredViewModel: (BaseFragment) -> Unit = {
            it.putArgument("viewModelRoot", javaClass)
            it.putArguments(bundle)
        }

        ensureWiredViewModel(tab1Fragment)

        ensureWiredViewModel(tab2Fragment)

        ensureWiredViewModel(photoAlbumBucketFragment)
    }

    private fun switchTab(tab: Pair<String, () -> BaseFragment>) {

        // The check is pair equality, which compares the title and the factory reference. Any tab
        // not equal to tab1 takes the tab2 branch, which also closes the tab2 guide.
        val selectedTab1 = tab == openType.tab1
        if (selectedTab1) {
            layoutRoot.transitionToStart()
            selectedTabView = tab1Name
        } else {
            layoutRoot.transitionToEnd()
            guideHelper.dismissGuide()
            selectedTabView = tab2Name
        }
        tabPager1.isInvisible = tab != openType.tab1
        tabPager2.isInvisible = tab != openType.tab2
    }

    @OnClick(R.id.tab2Name, R.id.tab1Name, R.id.tab1RightIcon)
    fun onTabClicked(view: View) {

        val isTab1 = view === tab1Name || view === tab1RightIcon
        // With the right icon enabled, tapping tab1 or its icon while tab1 is already selected
        // only toggles the folder list. In every other case the tapped tab is selected.
        if (openType.tab1RightIconShow && isTab1 && (selectedTabView === tab1Name)) {
            setMoreVisible(!layoutMore.isVisible)
        } else switchTab(
            if (isTab1) openType.tab1 else openType.tab2
        )
    }

    @OnClick(R.id.btnSelect)
    fun onSelectedClicked() {
        // When the throttle check fails, the selection is cleared and no result is delivered.
        if (!motionFilter.checkInterval()) {
            materialViewModel.clearMaterials()
            return
        }

        // The non-null assertion requires the selection LiveData to have been set before the
        // button is pressed.
        val source = materialViewModel.materialsLiveData.value!!

        val target = ArrayList<IMaterial>()
        source.forEach {

            // 选取的值可能需要转换后再返回
            val find = when (it) {

                // 记录为最近使用
                is Sticker -> {
                    stickerViewModel.markRecentlyUsed(it)
                    it
                }

                // 片段转成贴纸
                is VideoLib -> {

                    // 设置为贴纸转化，则在此直接转化
                    if (openType.transform2Sticker) it.toSticker()
                    else it
                }

                // 相册照片转换成照片贴纸
                is PhotoAlbum -> {

                    // 设置为贴纸转化，则在此直接转化
                    if (openType.transform2Sticker) {
                        // The photo's media file is wrapped as a local sticker.
                        Sticker(StickerInfo.createLocalSticker(it.mediaFile))
                    } else it
                }
                else -> it
            }

            target.add(find)
        }


        // The result is set from target before the selection is cleared, so the returned list does
        // not depend on the view model's state.
        setResult(target)

        materialViewModel.clearMaterials(false)

        // An interceptor receives the converted list and a reference to finish, so it decides when
        // the page closes. Without one, the page closes immediately.
        openType.finishInterceptor?.let {
            it(target, ::finish)
        }?: finish()
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        ViewUtils2.setNavigationBarStyle(window, false, false)
        // If there are no notch insets or the top inset is 0, the root is padded by the status bar
        // height instead.
        val inset = SystemInfo.getNotchInsets(window)

        // 若沒有刘海屏等顶部遮挡信息，则默认使用状态栏填充
        if ((inset?.top ?: 0) == 0) {
            layoutRoot.run {
                setPadding(
                    paddingLeft,
                    SystemInfo.getStatusBarHeight(this@MaterialLibPager.context),
                    paddingRight,
                    paddingBottom
                )
            }
        }

        if (openType is MaterialLibOpenType.TypeA) {

            // TypeA album pages use a dark theme, item style 2 and no ads. Matte support follows
            // openType.enableMatte.
            albumViewModel.params.value = OpenAlbumParams(
                albumStyle = PhotoAlbumStyle().apply {
                    isDarkTheme = true
                    itemStyle = 2
                    adEnable = false
                }
            ).apply {
                // 需要相册内的“遮罩”类型
                config.matteEnable = openType.enableMatte
            }
        }

        // Called first so that selectedTabView is set before any tab click can compare against it.
        switchTab(openType.tab1)
        tab1Name.text = openType.tab1.first
        tab2Name.text = openType.tab2.first
        tab1RightIcon.isVisible = openType.tab1RightIconShow

        tabPager1.isVisible = true
        tabPager2.isInvisible = true
        // All three fragments are added and shown in one transaction. After that, switching tabs
        // only toggles container visibility, so neither tab fragment is removed.
        theFragmentManager.beginTransaction().apply {
            add(R.id.layoutMore, photoAlbumBucketFragment)
            show(photoAlbumBucketFragment)
            add(R.id.tabPager1, tab1Fragment)
            show(tab1Fragment)
            add(R.id.tabPager2, tab2Fragment)
            show(tab2Fragment)
            commit()
        }


        val maxSelectCount = openType.maxMultiSelectNum

        tvSelectorHint.text = getAppString(
            R.string.album_max_select_hint_android, maxSelectCount
        )
        btnSelect.text = getAppString(R.string.album_select_count_format, 0)

        // The hint shows for limits from 0 up to Int.MAX_VALUE minus 1. For example, 9 shows it,
        // while Int.MAX_VALUE or a negative value hides it.
        tvSelectorHint.isVisible = maxSelectCount in 0 until Int.MAX_VALUE

        // Only multi-select shows the strip. For example, a limit of 1 hides it and leaves the
        // button disabled.
        layoutSelector.isVisible = maxSelectCount > 1

        if (layoutSelector.isVisible) {
            btnSelect.apply {
                alpha = 0.5f
                isEnabled = false
            }

            selectedList.apply {
                adapter = selectedMaterialsAdapter.apply {
                    manager.activityClass = MaterialLibPager::class.java
                }
                // The tag records the strip's last animated direction. Starting at false means the
                // first empty selection does not animate.
                tag = false
            }
        }

        // The tab2 guide is visible unless the "GUIDE_TAB2" preference is stored as false.
        guideHelper.guideVisible.value = PreferenceStore.getValue("GUIDE_TAB2", Boolean::class.java, true)
        // The animation asset gets an "_en" suffix when AppUtils.isConfigTrue() returns true.
        guideTab2.setAnimation(
            "lottie/video_edit_v2_video_lib_more/data${if (AppUtils.isConfigTrue()) "_en" else ""}.json"
        )
    }

    private fun setMoreVisible(visible: Boolean) {
        layoutMore.isVisible = visible
        tab1RightIcon.setImageResource(
            if (visible) R.mipmap.media_ic_up else R.mipmap.media_ic_down
        )
    }

    private fun animateSelectedList(show: Boolean) {
        // A request in the direction already recorded is ignored. Because the tag is set when an
        // animation starts, repeated calls during the 160 ms run do nothing.
        if (selectedList.tag == show) return

        // 仅在选择栏可见时执行动画
        if (layoutSelector.isVisible) {

            // 按已选列表高度上移或下移
            val boffset = selectedList.height * if (show) 1 else -1
            val params = selector.layoutParams as ViewGroup.MarginLayoutParams
            val endMargin = params.bottomMargin
            ValueAnimator.ofInt(0, boffset).also {
                it.duration = 160L
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        selectedList.tag = show
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                it.addUpdateListener(MaterialLibMarginListener(
                    params,
                    endMargin,
                    this
                ))
                it.start()
            }
        }
    }

    private infix fun onSelectionChanged(materials: List<IMaterial>?) {

        // An empty or null selection resets the button to a disabled "0" state, collapses the
        // strip and empties the adapter.
        if (materials.isNullOrEmpty()) {
            btnSelect.apply {
                alpha = 0.5f
                isEnabled = false
                text = getAppString(R.string.album_select_count_format, 0)
            }
            animateSelectedList(false)
            selectedMaterialsAdapter.clearAll()
        }
            // 单选仅需要触发一次选取完成后的回调，而多选需要累计显示选取内容
        else if (openType.maxMultiSelectNum == 1)
            // In single-select mode, a SelectedClickRunnable is posted through postVisible instead
            // of the strip being updated.
            postVisible(
                SelectedClickRunnable(this)
            )
        else {
            btnSelect.apply {
                alpha = 1f
                isEnabled = true
                text =
                    getAppString(R.string.album_select_count_format, materials.size)
            }
            animateSelectedList(true)
            // Each material is wrapped in Selected with the tab1 album style, and the refresh
            // runnable is passed to the adapter along with the new list.
            selectedMaterialsAdapter.replaceAllThen(
                materials.mapTo(ArrayList<IMaterial>()) { Selected(it, photoAlbumStyle) },
                MaterialAdapterRefreshRunnable(this)
            )
        }
    }

    private infix fun setTab1Title(text: String) {
        // The all-in-one scanner tag maps back to the configured tab1 title. Any other tag is
        // shown as it is, and the folder list is closed after every change.
        tab1Name.text = when (text) {
            "MediaScanner.allInOne" -> openType.tab1.first
            else -> text
        }
        setMoreVisible(false)
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
