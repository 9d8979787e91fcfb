/*
 * Shows the media of one category as a list of materials and keeps it in step with the shared
 * album and material view models. Both view models are resolved lazily from the store chosen by
 * viewModelRoot, so that key must be bound before onBinding. onBinding observes scannerTag,
 * filesByGroup, files and materialsLiveData. Refreshes go through postVisible with a task that
 * captures the files and the tag. Items are created by createMaterial according to the style's
 * itemStyle, and when the scan config allows it, a single OpenCamera item is kept at position 0.
 */
package com.selvinor.module.editing.material.photo

import android.view.View
import android.os.Bundle
import androidx.collection.ArrayMap
import app.editing.material.ui.photo.CategoryFilterTask as AlbumsRefreshTask
import app.editing.material.ui.photo.CategoryDataObserver as FilesByGroupObserver
import app.editing.material.ui.photo.AllMatteClickHandler as MaterialActionHandler
import app.editing.material.ui.photo.CategoryListObserver as MaterialsObserver
import app.editing.material.ui.photo.PhotoAlbumRefresh as MatteRefreshTask
import app.editing.material.ui.photo.CategoryQueryObserver as ScannerTagObserver
import app.dialog.ActivityKit
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.album.AlbumService
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.OpenCamera
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.module.api.material.PhotoAlbumCategory
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.module.editing.R
import selnelio.medialib.ui.adapter.MaterialAdapter
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

class PhotoAlbumCategoryFragment : LocalFragmentBase() {

    companion object {

        /**
         * The comparison is strictly greater, so with the default minDuration of -1, a duration of
         * 0 passes, while with a minDuration of 3000, a file of exactly 3000 is rejected.
         */
        fun isDurationValid(
            category: PhotoAlbumCategoryFragment,
            f: MediaFile,
        ): Boolean {
            return f.duration > category.minDuration
        }

        /**
         * Returns false for every material and every list.
         */
        val MaterialKeepFilter:
                (
                IMaterial,
                List<IMaterial>
        ) -> Boolean = { _, _ -> false }
    }

    /**
     * It is lateinit, so reading it before ActivityKit binds it throws
     * UninitializedPropertyAccessException.
     */
    @ActivityKit.BindKey
    lateinit var category: PhotoAlbumCategory

    @ActivityKit.BindKey
    @JvmField
    var viewModelRoot: Class<out ViewComponent>? = null

    /**
     * The default is AlbumService, which wiring may replace.
     */
    @Transient
    @AutoWired
    @JvmField
    var albumApi: AlbumAPI = AlbumService

    /**
     * -1 is the default when no value is bound, and it lets any non-negative duration pass
     * isDurationValid.
     */
    @ActivityKit.BindKey
    private var minDuration = -1

    /**
     * A single lazily built instance, so that indexOfItem in addCameraItem can find the same
     * object that was inserted.
     */
    val openCamera: Lazy<OpenCamera> = lazy(LazyThreadSafetyMode.NONE) {
        OpenCamera(
                photoAlbumViewModel.getScanConfig()
        )

    }

    /**
     * The camera is shown when the config enables the camera or supplies a tackPictureAction.
     */
    fun canShowCamera(): Boolean {
        return photoAlbumViewModel.getScanConfig().run {
            canCamera || tackPictureAction != null
        }
    }

    private val materialViewModelLazy = CategoryMaterialViewModelLazy(
        { viewModelRoot!! },
        this
    )
    val materialViewModel by materialViewModelLazy

    private val viewModelLazy = CategoryViewModelLazy(
        { viewModelRoot!! },
        this
    )
    val photoAlbumViewModel by viewModelLazy

    /**
     * The adapter is created on first use, and this fragment is passed in as its owner.
     */
    val adapterLazy: Lazy<MaterialAdapter> = lazy(LazyThreadSafetyMode.NONE) {
        MaterialAdapter(this)
    }

    val adapter: MaterialAdapter by adapterLazy

    /**
     * Default arguments are evaluated on each call, so a call with no arguments uses the values
     * the LiveData holds at that moment, and either value may be null.
     */
    fun refreshAlbums(
        files: ArrayMap<*, *>? = photoAlbumViewModel.filesByGroup.value,
        tag: String? = photoAlbumViewModel.scannerTag.value
    ) {
        postVisible(
            AlbumsRefreshTask(files, tag, this)
        )
    }

    /**
     * Captures the files and tag in a MatteRefreshTask that is run through postVisible.
     */
    fun refreshMatte(
        files: ArrayList<MediaFile>? = photoAlbumViewModel.files.value,
        tag: String? = photoAlbumViewModel.scannerTag.value
    ) {
        postVisible(
                MatteRefreshTask(this, files, tag)
        )

    }

    /**
     * Inserts the camera item only once: if indexOfItem finds it (for example at 0), the method
     * returns, and on -1 it is inserted at position 0.
     */
    fun addCameraItem() {
        if (!canShowCamera()) return
        val cameraPos = adapter.indexOfItem(openCamera.value)
        if (cameraPos >= 0) return
        adapter.insertItem(0, openCamera.value)
    }

    /**
     * Style 1 or 2 selects the matching subclass; style 0 and any other value produce a plain
     * PhotoAlbum.
     */
    fun createMaterial(file: MediaFile): IMaterial {
        return when (photoAlbumViewModel.getPhotoAlbumStyle().itemStyle) {
            1 -> PhotoAlbum.STYLE_1(file)
            2 -> PhotoAlbum.STYLE_2(file)
            else -> PhotoAlbum(file)
        }
    }

    override fun bindLayout(): Int {
        return R.layout.media_fragment_photo_album
    }

    /**
     * Each observer is registered once per binding and is tied to this fragment's lifecycle.
     */
    override fun onBinding(restore: Boolean) {
        super.onBinding(restore)
        photoAlbumViewModel.scannerTag.observe(this, ScannerTagObserver(this))
        photoAlbumViewModel.filesByGroup.observe(this, FilesByGroupObserver(this))
        photoAlbumViewModel.files.observe(
                this
        ) {
            // Only the file list is passed, so the tag is the scannerTag value at the time the
            // update arrives.
            refreshMatte(it)
        }
        materialViewModel.materialsLiveData.observe(this, MaterialsObserver(this))
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        adapter.scrollOnAttach = 36
        adapter.runAsync = true
        adapter.pendingTask = null
        // The default view type is the hashCode of the item class for the style. For any value
        // other than 0, 1 or 2, defaultType keeps its previous value.
        when (photoAlbumViewModel.getPhotoAlbumStyle().itemStyle) {
            0 -> adapter.defaultType = PhotoAlbum::class.java.hashCode()
            1 -> adapter.defaultType =
                    PhotoAlbum.STYLE_1::class.java.hashCode()
            2 -> adapter.defaultType =
                    PhotoAlbum.STYLE_2::class.java.hashCode()
        }

        // The manager gets its activity before the adapter is attached: the attach starts the holders'
        // preload on a pool thread, which would otherwise make a second manager without it.
        // viewModelRoot must be set by this point, or the !! throws.
        adapter.manager.activityClass = viewModelRoot!!
        view.findViewById<RecyclerViewWrapper>(R.id.list).adapter = adapter

        view.findViewById<RecyclerViewWrapper>(R.id.list)
            .setEmptyView(
                EmptyView(
                    requireContext()
                )
            )

        // The handler is given to the adapter's manager after the list is attached.
        adapter.manager.allMatteCallback = MaterialActionHandler(this)
    }
}
