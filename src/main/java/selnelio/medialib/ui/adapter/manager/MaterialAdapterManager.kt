/*
 * Gathers the services and state shared by a MaterialAdapter's view holders: injected APIs, the
 * Glide request factory, per-kind cache directories, a downloader and the MaterialViewModel that
 * holds the selection. Selection changes go through toggleSelection or selectItem, which attach
 * exceed and selected callbacks to the view model's result and then run its action. startDownload
 * enqueues tasks tagged with a DownloadTag, and AdapterDownloadListener turns their progress into
 * notifyItemChanged calls for the tagged position. When the hosting component reports a visibility
 * change, the listener is detached and every tracked task is cancelled. activityClass must be set
 * before materialViewModel is first read, because the owner is resolved only once.
 */
package selnelio.medialib.ui.adapter.manager

import android.util.ArrayMap
import androidx.lifecycle.ViewModelProvider

import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.PayTempAPI
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.MaterialViewModel
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.module.api.material.entity.Sticker
import com.prilanor.android.module.widget.CommonAlertDialog

import selnelio.medialib.R
import selnelio.medialib.ui.adapter.MaterialAdapter
import selnelio.medialib.ui.adapter.holder.AllMatteViewHolder
import selnelio.medialib.ui.adapter.holder.CustomStickerViewHolder

import app.util.strings.MessageFormatter
import app.cache.MediaFileManager
import app.dialog.ComponentCallback2
import download.listener.TaskListener
import app.download.DownloadManager
import app.download.TaskCancelable
import app.glide.target.GlideRequestFactory
import app.util.AppUtils
import app.media.callback.ItemBinder
import app.track2.EditTrackKits

class MaterialAdapterManager(val adapter: MaterialAdapter) {

    init {
        com.prilanor.android.componentization.Componentization.inject(this)
    }

    /**
     * 自定义贴图 - 点击管理器
     */
    var customStickerCallback: ItemBinder<CustomStickerViewHolder, Unit>? = null

    /**
     * 一键抠图 - 点击管理器
     */
    var allMatteCallback: ItemBinder<AllMatteViewHolder, Unit>? = null

    /**
     * 下载通知
     */
    var downloadListener: AdapterDownloadListener? = null

    @AutoWired
    @Transient
    lateinit var accountAPI: AccountAPI

    @AutoWired
    @Transient
    lateinit var payTempAPI: PayTempAPI

    /**
     * Used by selectItem to mark matted photos as used in the matte database.
     */
    @AutoWired
    @Transient
    lateinit var albumAPI: AlbumAPI

    /**
     * 数据管理vm的的ui类
     */
    var activityClass: Class<out ViewComponent> = ActivityBase::class.java

    /**
     * 埋点用的素材引用信息
     */
    var materialSavePath: String = ""

    /**
     * These lazies use LazyThreadSafetyMode.NONE, so they take no lock and expect to be read from
     * a single thread.
     */
    private val cache by lazy(LazyThreadSafetyMode.NONE) { ArrayMap<Any, Any>() }

    val glide by lazy(LazyThreadSafetyMode.NONE) { GlideRequestFactory.from(adapter.viewComponent) }

    /**
     * Each directory is keyed by name through MediaFileManager; the get*State methods below look
     * up a URL's cache state inside the matching directory.
     */
    val stickerDir by lazy(LazyThreadSafetyMode.NONE) { MediaFileManager.get("sticker") }
    val videoLibDir by lazy(LazyThreadSafetyMode.NONE) { MediaFileManager.get("video_lib") }
    val materialEffectDir by lazy(LazyThreadSafetyMode.NONE) { MediaFileManager.get("material_effect") }
    val maskDir by lazy(LazyThreadSafetyMode.NONE) { MediaFileManager.get("mask") }

    /**
     * Built from the component's application context rather than the component itself.
     */
    val downloader by lazy(LazyThreadSafetyMode.NONE) { DownloadManager.create(adapter.viewComponent.appContext) }

    /**
     * activityClass is read through the lambda only on first access, so changing it afterwards has
     * no effect on which owner is used.
     */
    val materialViewModel by MaterialViewModelLazy({ activityClass }, adapter.viewComponent)

    /**
     * 下载任务
     */
    private val downloads by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<TaskCancelable>() }

    /**
     * Any visibility callback, for either value, cancels all tracked tasks. The listener's adapter
     * is set to null first, so late events from those tasks are ignored. The next startDownload
     * then builds a fresh listener.
     */
    init {
        adapter.viewComponent.addCallback(object : ComponentCallback2() {
            override fun onUserVisibleHint(visible: Boolean) {
                downloadListener?.adapter = null
                downloadListener = null
                downloads.forEach {
                    it.task.cancel()
                }
                downloads.clear()
            }
        })
    }

    /**
     * 视频资源宽高是否超过4096
     */
    fun isResolutionOverLimit(item: PhotoAlbum): Boolean {
        // Only videos can exceed the limit, measured on their larger side: 3840x2160 passes, while
        // 2160x4320 fails because 4320 > 4096. Images always return false.
        return item.mediaFile.let {
            it.isVideo() && maxOf(it.height, it.width) > 4096
        }
    }

    fun startDownload(
        tag: DownloadTag,
        path: String,
        vararg urls: String,
    ) {
        if (downloadListener == null) {
            downloadListener = AdapterDownloadListener(adapter)
        }
        // The elvis return only narrows the nullable property to a local; after the check above
        // the listener is already set.
        val listener = downloadListener ?: return
        // Tasks are kept so the visibility callback can cancel them.
        downloads.addAll(
            downloader.enqueueAll(
                path, listener, tag, *urls
            )
        )
    }

    fun getMaskState(url: String): CacheState {
        return downloader.getStateByDir(maskDir, url)
    }

    fun getMaterialEffectState(url: String): CacheState {
        return downloader.getStateByDir(materialEffectDir, url)
    }

    fun getStickerState(url: String): CacheState {
        return downloader.getStateByDir(stickerDir, url)
    }

    fun getVideoLibState(url: String): CacheState {
        return downloader.getStateByDir(videoLibDir, url)
    }

    /**
     * 分辨率限制提醒弹窗
     */
    fun showResolutionLimitDialog() {
        CommonAlertDialog.createTitleMessage(
            adapter.viewComponent,
            adapter.viewComponent.getAppString(R.string.album_resolution_up_limit),
            adapter.viewComponent.getAppString(R.string.confirm)
        ).setFeatures(
            true,
            true,
            false
        ).show()
    }


    /** Whether the material is in the selection. */
    fun isSelected(item: IMaterial): Boolean = materialViewModel.indexOfMaterial(item) >= 0

    /** A tap on a material: a selected one leaves the selection, another one is selected. */
    fun toggleSelection(item: IMaterial) {
        if (isSelected(item)) materialViewModel.removeMaterial(item) else selectItem(item)
    }

    /** A picture that cannot be picked because of its resolution: the manager shows why. */
    fun shouldHandleCantSelect(item: PhotoAlbum): Boolean = isResolutionOverLimit(item)

    /**
     * Always shows the resolution dialog, whatever made the item unselectable.
     */
    fun handleCantSelect() = showResolutionLimitDialog()

    /**
     * 选中一项
     */
    fun selectItem(item: IMaterial) {
        // selectMaterials returns a result object. Its callbacks are set here before its action
        // runs, and onExceed shows the count-limit toast.
        val result = materialViewModel.selectMaterials(item)
        result.onExceed = { _, _ ->
            adapter.viewComponent.showToast(adapter.viewComponent.getAppString(R.string.clip_resource_count_limit))
        }
        result.onSelected = {
            when (it) {
                is PhotoAlbum -> with(it) {
                    // A matted photo is recorded as used in the album API's matte database once it
                    // is selected.
                    if (mediaFile.isMatted()) {
                        albumAPI.getMatteDB().markUsed(mediaFile.getUri())
                    }
                    // A selected video gets its width, height and rotation from file metadata,
                    // replacing whatever the media file held before.
                    if (mediaFile.isVideo()) {
                        AppUtils.getMetaData(mediaFile.getUri())
                            .also { meta ->
                                mediaFile.setSize(meta.width, meta.height)
                                mediaFile.rotation = meta.rotation
                            }
                    }
                }
                is Sticker -> {
                    // Stickers are tracked with materialSavePath as their category.
                    EditTrackKits.trackMaterialSelect(
                        materialId = it.stickerInfo.id,
                        materialName = it.stickerInfo.name,
                        materialCategory = materialSavePath,
                    )
                }
            }
        }
        // Invoked last so that both callbacks are already attached when the action runs.
        result.action(result)
    }


    /**
     * Resolves and caches the MaterialViewModel on first read. The owner is the activity when the
     * provided class counts as an activity class; otherwise it is the component found by that
     * type. There is no locking, so it assumes single-threaded access.
     */
    class MaterialViewModelLazy(
        val classProvider: () -> Class<out ViewComponent>,
        val component: ViewComponent
    ) : Lazy<MaterialViewModel> {


        private var viewModel: MaterialViewModel? = null

        override fun isInitialized(): Boolean = viewModel != null

        override val value: MaterialViewModel
            get() {

                if (viewModel == null) {

                    val clazz = classProvider()

                    val owner = if (MessageFormatter.isActivityClass(component, clazz)) {
                        component.getTheActivity()
                    } else {
                        component.findComponentByType(clazz, true)
                    }

                    // ViewModelProvider returns the same instance for the same owner, so every
                    // adapter resolving to that owner shares one selection.
                    viewModel = ViewModelProvider(owner)[MaterialViewModel::class.java]
                }

                // Non-null here, because the branch above assigns it whenever it was null.
                return viewModel!!
            }
    }


    /**
     * Forwards download progress to the adapter. The adapter is nullable so the manager can detach
     * it, after which every event is ignored.
     */
    class AdapterDownloadListener(
        adapter: MaterialAdapter
    ) : TaskListener {

        var adapter: MaterialAdapter? = adapter

        /**
         * Events whose tag is not a DownloadTag are ignored.
         */
        override fun onStart(state: CacheState) {
            adapter?.let { adapter ->
                when (val tag = state.getTag()) {
                    is DownloadTag -> adapter.notifyItemChanged(tag.position)
                    else -> return
                }
            }
        }

        override fun onTransfer(state: CacheState) {
            adapter?.let { adapter ->
                when (val tag = state.getTag()) {
                    is DownloadTag -> adapter.notifyItemChanged(tag.position)
                    else -> return
                }
            }
        }

        override fun onEnd(state: CacheState) {
            adapter?.let { adapter ->
                when (val tag = state.getTag()) {
                    is DownloadTag -> {
                        adapter.notifyItemChanged(tag.position)
                        // The row is always refreshed first. A failed download then shows a toast,
                        // while a completed one calls onDownloadEnd with the tagged position.
                        if (!state.isComplete()) {
                            adapter.viewComponent.showToast(adapter.viewComponent.getAppString(R.string.download_failure))
                        } else {
                            tag.onDownloadEnd?.invoke(tag.position)
                        }
                    }
                    else -> return
                }
            }
        }
    }

    /**
     * @param position      列表位置
     * @param onDownloadEnd 下载完成回调
     */
    class DownloadTag(
        val position: Int,
        val onDownloadEnd: ((position: Int) -> Unit)? = null
    )

}
