/*
 * Hosts album selection: an activity-scoped AlbumViewModel and MaterialViewModel, the album
 * fragment in tabPager1 and the bucket fragment in layoutMore. Both fragments name this activity
 * as viewModelRoot, so they resolve to selectorViewModel. Setup pushes openParams into the album
 * model and takes the selection cap from its style. It then configures the hint and the
 * selected-items bar before adding the fragments. Observers update the tab name and the selected
 * list, and the confirm click either finishes with the chosen media files or hands them to the
 * caller's interceptor.
 */
package com.selvinor.module.editing.material.photo

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isVisible
import app.dialog.ActivityKit
import app.album.viewmodel.AlbumViewModel
import app.handler.SystemInfo
import app.ui.effect.ViewUtils2
import app.editing.material.ui.photo.PhotoAlbumSelectCallback
import app.editing.material.ui.photo.SelectedListObserver
import app.editing.material.ui.photo.SelectorMarginListener
import app.editing.material.ui.photo.TabNameObserver
import butterknife.OnClick
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.OpenAlbumParams
import com.prilanor.android.module.api.material.MaterialViewModel
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.module.base.LocalActivityBase
import com.selvinor.module.editing.R
import selnelio.medialib.ui.adapter.MaterialAdapter
import kotlinx.android.synthetic.main.media_fragment_photo_album_selector.*

class PhotoAlbumSelectorActivity : LocalActivityBase() {

    // This is read during setup and again when selection is confirmed.
    @ActivityKit.BindKey
    private lateinit var openParams: OpenAlbumParams

    // It is stored in this activity's ViewModelStore, which is the store ComponentViewModelLazy
    // picks when the root class equals this activity's class.
    private val selectorViewModel: AlbumViewModel by viewModels()
    // It gets a distinct JVM getter name so it does not clash with the public
    // getMaterialViewModel() below.
    @get:JvmName("materialViewModelRef")
    private val materialViewModel: MaterialViewModel by viewModels()
    private val albumFragment by lazy(LazyThreadSafetyMode.NONE) {
        PhotoAlbumFragment().apply {
            putArguments(this@PhotoAlbumSelectorActivity.arguments.bundle)
            // The fragment gets the activity's own arguments plus this class as root, so its model
            // is selectorViewModel.
            putArgument("viewModelRoot", PhotoAlbumSelectorActivity::class.java)
        }
    }

    private val bucketFragment by lazy(LazyThreadSafetyMode.NONE) {
        PhotoAlbumBucketFragment().apply {
            // It uses the runtime class of this activity as the root.
            putArgument("viewModelRoot", this@PhotoAlbumSelectorActivity.javaClass)
        }
    }

    // It is renamed for the same reason as materialViewModel, to avoid clashing with
    // getSelectedAdapter().
    @get:JvmName("selectedAdapterRef")
    private val selectedAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MaterialAdapter(this).apply { setManagerClass(this@PhotoAlbumSelectorActivity.javaClass) }
    }

    override fun performPreLoad(savedInstanceState: Bundle?) {
        super.performPreLoad(savedInstanceState)
        setColors(-14803166)
        applyFlags(colors[0], colors[1], 16, 32)
    }

    override fun performSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.performSetupView(contentView, savedInstanceState)

        // 1 初始化vm信息
        selectorViewModel.params.value = openParams
        // This runs after params is assigned, because the style is read from the same model.
        materialViewModel.maxSelectCount = selectorViewModel.getPhotoAlbumStyle().maxMultiSelectNum

        // 2 构建ui
        layoutRoot.setPadding(
            layoutRoot.paddingLeft,
            SystemInfo.getStatusBarHeight(this),
            layoutRoot.paddingRight,
            layoutRoot.paddingBottom
        )
        tab1Name.text = getString(R.string.album_title)

        // 3 提示文案信息
        val maxSelectCount = materialViewModel.maxSelectCount
        tvSelectorHint.text = getString(R.string.album_max_select_hint_android, maxSelectCount)
        btnSelect.text = getAppString(R.string.album_select_count_format, 0);

        // The hint shows only for a finite cap. For example, a cap of 9 shows it, while -1 or
        // Integer.MAX_VALUE hides it.
        tvSelectorHint.isVisible = maxSelectCount > -1 && maxSelectCount < Integer.MAX_VALUE
        // The selected bar exists only for multi-select. With a cap of 1 it stays hidden, and
        // animateSelector does nothing.
        layoutSelector.isVisible = maxSelectCount > 1
        if (layoutSelector.isVisible) {
            // The button stays half transparent with nothing selected. The tag false marks the
            // list as collapsed, which animateSelector compares against.
            btnSelect.alpha = 0.5f
            selectedList.adapter = selectedAdapter
            selectedList.tag = false
        }

        // 5 加载界面内容
        supportFragmentManager.beginTransaction()
            .add(
                R.id.layoutMore,
                bucketFragment
            )
            .show(bucketFragment)
            .add(
                R.id.tabPager1,
                albumFragment
            )
            .show(albumFragment)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils2.setNavigationBarColorAdaptive(window, -14803166)
        // Both observers are tied to this activity's lifecycle: scannerTag drives the tab name and
        // materialsLiveData drives the selected list.
        selectorViewModel.scannerTag.observe(
            this,
            TabNameObserver(this)
        )
        materialViewModel.materialsLiveData.observe(
            this,
            SelectedListObserver(this)
        )
    }

    @OnClick
    fun onSelectedClicked() {
        // 选中的数据即可处理
        val data = ArrayList<MediaFile>()
        // Only PhotoAlbum entries contribute their media file. A null list yields an empty result.
        materialViewModel.materialsLiveData.value?.forEach {
            if (it is PhotoAlbum) {
                data.add(it.mediaFile)
            }
        }

        // With no interceptor, the result is set, the selection is cleared and the activity
        // finishes. With an interceptor, it receives the same list and a callback, and nothing is
        // cleared or finished here.
        if (openParams.finishInterceptor == null) {
            setFinishResult(data)
            materialViewModel.clearMaterials()
            finishSelf(null)
        } else {
            openParams.finishInterceptor
                ?.onInterceptFinish(
                    this,
                    data,
                    PhotoAlbumSelectCallback(this, data)
                )
        }
    }

    @OnClick
    fun onTab1Clicked() {
        // This toggles the bucket panel and its arrow icon.
        setMoreExpanded(!layoutMore.isVisible)
    }

    fun animateSelector(expand: Boolean) {
        // It runs only when the requested state differs from the recorded one and the bar is
        // visible.
        if (selectedList.tag != expand && layoutSelector.isVisible) {
            // The offset runs from 0 to plus or minus the list height. For example, with a height
            // of 120, collapsing animates 0 to -120 relative to the current bottom margin.
            val endValue = (selectedList.height) * if (expand) 1 else -1
            val margin = selector.layoutParams as ViewGroup.MarginLayoutParams
            val startValue = margin.bottomMargin
            val animator = ValueAnimator.ofInt(
                0,
                endValue
            )
            animator.duration = 160
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The tag is set at start, so a repeated call with the same direction during
                    // the 160 ms run is ignored.
                    selectedList.tag = expand
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animator.addUpdateListener(SelectorMarginListener(
                margin,
                startValue,
                this
            ))
            animator.start()
        }
    }

    fun setMoreExpanded(expand: Boolean) {
        layoutMore.isVisible = expand
        // The icon shows the up arrow while the panel is expanded and the down arrow while it is
        // collapsed.
        tab1RightIcon.setImageResource(if (expand) R.mipmap.media_ic_up else R.mipmap.media_ic_down)
    }

    override fun getLayoutResId(): Int {
        return R.layout.media_fragment_photo_album_selector
    }

    fun getAlbumViewModel(): AlbumViewModel {
        return selectorViewModel
    }

    fun getMaterialViewModel(): MaterialViewModel {
        return materialViewModel
    }

    fun getSelectedAdapter(): MaterialAdapter {
        return selectedAdapter
    }
}
