/*
 * Hosts a media picker that slides in from the bottom, showing an album grid fragment next to a
 * folder (bucket) fragment and finishing with the files the user picked. The arguments bound into
 * openAlbumParams are unpacked in onPreload into scanConfig and albumStyle. onBinding pushes those
 * values into two view models, and onSetupView then builds the selector bar and commits both
 * fragments, so these callbacks must run in that order. The current selection lives in
 * materialViewModel.materialsLiveData. onSelectedClicked copies that selection and finishes
 * directly or after a review step, optionally through a finish interceptor.
 */
package com.prilanor.android.module.album

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.coroutine.ComponentCoroutines
import app.album.viewmodel.AlbumViewModel
import app.album.listener.AlbumPreviewOpener
import app.album.listener.PendingSelectCallback
import app.album.listener.SelectorVisibilityObserver
import app.album.listener.TitleObserver
import app.gesture.ClickThrottle
import h.d.a.d.binding.ViewBindingLazy
import app.dialog.ActivityKit as ArgumentBinder
import butterknife.OnClick
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.entity.album.AlbumScanConfig
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.album.databinding.PagerCommonAlbumBinding
import com.prilanor.android.module.api.OpenAlbumParams
import com.prilanor.android.module.api.Scene
import com.prilanor.android.module.api.material.MaterialViewModel
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.module.api.material.PhotoAlbumApi
import com.prilanor.android.module.api.material.PhotoAlbumCategory
import com.prilanor.android.module.api.material.PhotoAlbumStyle
import com.prilanor.android.module.api.material.CATEGORY_ALL as allCategory
import com.prilanor.android.module.api.material.CATEGORY_IMAGE as imageCategory
import com.prilanor.android.module.api.material.CATEGORY_VIDEO as videoCategory
import com.prilanor.android.module.base.LocalPagerBase
import com.selvinor.module.editing.material.photo.PhotoAlbumService
import app.util.AppUtils
import app.media2.MediaKits
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.Transient

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
public class CommonAlbumPager : LocalPagerBase() {
    public lateinit var scanConfig: AlbumScanConfig
    public lateinit var albumStyle: PhotoAlbumStyle

    /**
     * Defaults to PhotoAlbumService. Both fragments are created through this field, so any
     * reassignment has to happen before onSetupView first touches them.
     */
    @AutoWired
    @Transient
    @JvmField
    public var albumApi: PhotoAlbumApi = PhotoAlbumService

    /**
     * Filled from the argument stored under "entity". It must be bound before onPreload reads it,
     * or the lateinit access throws.
     */
    @ArgumentBinder.BindKey("entity")
    private lateinit var openAlbumParams: OpenAlbumParams

    // The binding lazy also serves as this pager's view provider.
    val binding by ViewBindingLazy(PagerCommonAlbumBinding::class.java).also { setViewProvider(it) }
    private val paramsViewModel by viewModels<AlbumViewModel>()
    val materialViewModel by viewModels<MaterialViewModel>()
    /**
     * The first access reads scanConfig, so it must come after onPreload. scanType 1 gives a
     * single image tab, 2 a single video tab, and any other value the three shared categories in
     * the order all, video, image.
     */
    private val photoAlbumFragment by lazy(LazyThreadSafetyMode.NONE) {
        albumApi.createPhotoAlbumFragment(
            this::class.java,
            when (scanConfig.scanType) {
                1 -> arrayListOf(
                    PhotoAlbumCategory(
                        getAppString(R.string.album_tab_image),
                        scanConfig.matteEnable
                    ) { buckets, bucketName ->
                        arrayListOf<MediaFile>().apply {
                            // Only the bucket whose key equals bucketName contributes, and only
                            // its images are kept. For example, with buckets {Camera: [img, vid],
                            // Screens: [img2]} and bucketName "Camera", the result is [img]; an
                            // unknown name yields an empty list.
                            buckets.filter {
                                it.key == bucketName
                            }.forEach {
                                addAll(it.value.filter { file -> file.isImage })
                            }
                        }
                    }
                )

                2 -> arrayListOf(
                    PhotoAlbumCategory(
                        getAppString(R.string.album_tab_video),
                        scanConfig.matteEnable
                    ) { buckets, bucketName ->
                        arrayListOf<MediaFile>().apply {
                            buckets.filter {
                                it.key == bucketName
                            }.forEach {
                                // Same bucket lookup as the image tab, but this branch keeps only
                                // video files.
                                addAll(it.value.filter { file -> file.isVideo })
                            }
                        }
                    }
                )

                else -> arrayListOf(allCategory, videoCategory, imageCategory)
            }
        )
    }
    val multiSelectAdapter by lazy(LazyThreadSafetyMode.NONE) { AlbumMultiSelectAdapter(this) }
    private val motionFilter by lazy(LazyThreadSafetyMode.NONE) { ClickThrottle(500) }
    /**
     * The bucket fragment receives the grid fragment's bundle, so creating it forces
     * photoAlbumFragment to be created first.
     */
    private val photoAlbumBucketFragment by lazy(LazyThreadSafetyMode.NONE) {
        albumApi.createPhotoAlbumBucketFragment()
            .apply { putArguments(photoAlbumFragment.bundle) }
    }

    public override fun onPreload(context: Context, saved: Bundle?) {
        super.onPreload(context, saved)
        // A null cantSelect leaves the view model's existing value in place.
        openAlbumParams.cantSelect?.also {
            materialViewModel.cantSelect = it
        }
        albumStyle = openAlbumParams.albumStyle
        scanConfig = openAlbumParams.config
    }

    public override fun onBinding(restore: Boolean) {
        super.onBinding(restore)
        // albumStyle is read here, which is why onPreload must already have run.
        paramsViewModel.params.value = openAlbumParams
        materialViewModel.maxSelectCount = albumStyle.maxMultiSelectNum
        materialViewModel.isSelectable = albumStyle.showSelector
        paramsViewModel.scannerTag.observe(this, TitleObserver(this))
        materialViewModel.materialsLiveData.observe(
            this,
            SelectorVisibilityObserver(this)
        )
    }

    public override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // The counter starts at zero because nothing is selected yet.
        binding.tvSelect.text = getString(
            R.string.album_select_count_format,
            0
        )
        binding.tvSelectorHint.apply {
            text = albumStyle.selectorHints.ifEmpty {
                getString(R.string.album_max_select_hint_android, albumStyle.maxMultiSelectNum)
            }
            visibility = if (albumStyle.showSelector) View.VISIBLE else View.GONE
        }
        binding.clMultiSelector.apply {
            visibility = if (albumStyle.showSelector) View.VISIBLE else View.GONE
        }
        // This visibility was just set from showSelector. When the selector is hidden, no adapter
        // or preview listener is attached, and the select button is left untouched.
        if (binding.clMultiSelector.visibility == View.VISIBLE) {
            binding.tvSelect.alpha = 0.5f
            binding.tvSelect.isEnabled = false
            binding.rvSelectedList.adapter = multiSelectAdapter
            binding.rvSelectedList.tag = false
            multiSelectAdapter.itemClickListeners.add(AlbumPreviewOpener(this))
        }

        // The bucket fragment is added first, which also instantiates the grid fragment through
        // its bundle before the grid fragment is itself added.
        AppUtils.commitFragmentSafely(this) {
            add(R.id.flFolder, photoAlbumBucketFragment)
            show(photoAlbumBucketFragment)
            add(R.id.flAlbum, photoAlbumFragment)
            show(photoAlbumFragment)
        }
    }

    @OnClick
    public fun onSelectedClicked() {
        // When the throttle rejects the click, the current selection is cleared instead of being
        // submitted.
        if (!motionFilter.checkInterval()) {
            materialViewModel.clearMaterials()
            return
        }
        // Only PhotoAlbum entries are copied. A null LiveData value becomes an empty list, and the
        // method returns without launching anything.
        val copyList =
            materialViewModel.materialsLiveData.value?.run {
                arrayListOf<MediaFile>().also { arrayList ->
                    forEach {
                        if (it is PhotoAlbum) {
                            arrayList.add(it.mediaFile)
                        }
                    }
                }
            } ?: arrayListOf()
        if (copyList.isEmpty()) return

        ComponentCoroutines.launchOnComponent(this) {
            // Scene.NONE is compared by identity and skips review. In any other scene, a positive
            // review result goes through the interceptor and a negative one calls
            // selectDefaultMaterial.
            if (openAlbumParams.scene === Scene.NONE) {
                finishSelection(copyList)
            } else {
                MediaKits.reviewMediaFiles(
                    this@CommonAlbumPager,
                    copyList,
                    openAlbumParams.scene.key,
                ) {
                    if (it) finishWithInterceptor(copyList) else selectDefaultMaterial()
                }
            }
        }
    }

    private fun finishWithInterceptor(files: ArrayList<MediaFile>) {
        // An interceptor receives a PendingSelectCallback so it can complete the selection later.
        // Without one, the files are finished immediately.
        openAlbumParams.finishInterceptor?.apply {
            onInterceptFinish(this@CommonAlbumPager, files, PendingSelectCallback(this@CommonAlbumPager, files))
        } ?: finishSelection(files)
    }

    public fun finishSelection(files: ArrayList<MediaFile>) {
        val callFinish = {
            materialViewModel.clearMaterials(false)
            finish(files)
        }
        // This applies only to single selection. If the scan config's selector returns true for
        // the first file, the pick is consumed: the selection is cleared and the pager stays open.
        // A null selector or a false result falls through to finish. files[0] assumes a non-empty
        // list, which onSelectedClicked guarantees.
        if (albumStyle.maxMultiSelectNum == 1) {
            if (scanConfig.selector?.onSelect(files[0]) == true) {
                materialViewModel.clearMaterials()
                return
            }
        }
        callFinish()
    }

    public fun selectDefaultMaterial() {
        // This runs only when the selector bar is hidden. In that case the first selected item is
        // removed; for example, a selection of [a, b] becomes [b].
        if (!albumStyle.showSelector)
            materialViewModel
                .materialsLiveData
                .value
                ?.apply {
                    if (isNotEmpty()) {
                        materialViewModel
                            .removeMaterial(this[0])
                    }
                }
    }

    /**
     * The arrow points up while the folder panel is open and down while it is closed.
     */
    public fun setFolderVisible(isOpen: Boolean) {
        binding.flFolder.visibility =
            if (isOpen) View.VISIBLE else View.GONE
        binding.ivFolderName.setImageResource(
            if (isOpen) R.drawable.album_ic_arrow_up else R.drawable.album_ic_arrow_down
        )
    }

    @DoNotStrip
    override fun getAppContext(): Context? = super.getAppContext()

    companion object {
        @JvmField
        public val initialIndex: Int = 0
    }
}
