/*
 * Drives a single-choice recycler list of edit backgrounds: an import-from-album tile, local
 * images, a blur tile, solid colours and downloadable remote images, each bound with its own
 * thumbnail, badges and download state. A click either opens the album picker or builds a
 * BgApplyRunnable. That runnable is handed to the fragment's callback for VIP items when the
 * account is not VIP. A click on another item first cancels whichever item is still downloading.
 * As the TaskListener, the adapter moves the progress ring of downloadingHolder, and on success it
 * stores the file path, posts a BgPlayParams and calls the select listener. Selection is kept in
 * step through EventBus: BgPlayParams events tagged with sourceTag check the matching item.
 */
package com.selvinor.module.editing.design.background

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.file.WorkspaceManager
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.OpenAlbumParams
import com.prilanor.android.module.api.material.PhotoAlbumStyle
import com.prilanor.android.module.api.material.CATEGORY_IMAGE as imageCategory
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.view.recycler.CheckMode
import com.selvinor.module.editing.R
import com.selvinor.module.editing.material.photo.PhotoAlbumSelectorActivity
import selnelio.medialib.module.edit.bg.EditBgEntity
import app.dialog.ComponentCallback2
import app.download.DownloadManager
import app.file.util.FileUtils
import app.recycler.adapter.ItemHolder
import app.glide.target.GlideRequestFactory
import app.login.state.BaseRecyclerAdapter
import app.cache.MediaFileManager
import app.media.background.BgApplyRunnable
import app.media.background.BgPickCallback
import app.media.background.BgPlayParams
import app.media.background.BgResultListener
import app.media.background.DecodeIntentRunnable
import app.media.background.DispatchBgEventRunnable
import app.media.background.NotifyBgAdapterThenRun
import app.media.capture.ImagePicker
import app.ui.effect.ViewUtils2
import app.gesture.ClickThrottle
import app.track2.EditTrackKits
import app.util.AppUtils
import download.listener.TaskListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * registerCallback decides whether this instance handles activity results and clears the blur
 * bitmap. sourceTag is compared with incoming BgPlayParams, so only events meant for this list
 * change its selection.
 */
class BgListAdapter(
    private val fragment: BgListFragment,
    registerCallback: Boolean,
    @JvmField val listener: MediaBgFragment.BgSelectListener,
    @JvmField val sourceTag: String
) : BaseRecyclerAdapter<EditBgEntity, BgListAdapter.VH>(fragment.theActivity), TaskListener {


    /**
     * Defaults to AccountService. onItemClick reads isVip from it to decide whether a VIP
     * background is applied at once.
     */
    @AutoWired
    @Transient
    var accountApi: AccountAPI = com.prilanor.android.module.config.AccountService

    /**
     * Holder whose views the download callbacks update. onEnd resets it to null after each
     * finished or failed download, so later callbacks leave views alone until it is set again.
     */
    var downloadingHolder: VH? = null

    private val downloaderLazy = lazy { DownloadManager.create(context) }

    private val glideLoaderLazy = lazy { GlideRequestFactory.from(component) }

    /**
     * Directory whose cache states decide, in onBindItem, whether a remote background shows the
     * download icon, a progress ring or nothing.
     */
    val cacheDir = WorkspaceManager.get(MediaFileManager::class.java).getDir("background")
    /**
     * When non-null, blur tiles draw it instead of the default blur image. If registerCallback is
     * true, it is recycled and cleared on every visibility hint.
     */
    private var cachedBitmap: Bitmap? = null

    init {
        // Single mode: checkPosition in onEventReceived and isItemChecked in onBindItem both work
        // on one selected item.
        checkMode = CheckMode.Single

        if (registerCallback) {
            component.addCallback(object : ComponentCallback2() {
                // Runs on every visibility change, visible or not, so blur tiles bound afterwards
                // fall back to the default blur image.
                override fun onUserVisibleHint(isVisibleToUser: Boolean) {
                    cachedBitmap?.run {
                        recycle()
                        cachedBitmap = null
                    }
                }

                // Only successful results that carry data are handled. A pick result hands the
                // intent to DecodeIntentRunnable posted through the component, and a capture
                // result copies the picture.
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        if (requestCode == pickImageRequestCode) {
                            this@BgListAdapter.component.postView(DecodeIntentRunnable(this@BgListAdapter, data))
                        } else if (requestCode == captureImageRequestCode) {
                            val entry = photoPickerLazy.value

                            // Copies only when the picker's output file is the path held in
                            // pickedImagePath. The target is a new timestamped jpg in the
                            // background directory, and BgResultListener gets this callback
                            // object, not the adapter, as its first argument.
                            if (entry.outputFile.absolutePath == pickedImagePath) {
                                val destPath = MediaFileManager.getInstance()
                                    .generateFileByTimestamp("background", "jpg").absolutePath
                                FileUtils.copyFileAsync(
                                    pickedImagePath,
                                    destPath,
                                    true,
                                    BgResultListener(this, this@BgListAdapter)
                                )
                            }
                        }
                    }
                }
            })
        }

        // 接收背景事件
        AppUtils.addIfAbsent(EventBus.getDefault(), this)
        // Registered even when registerCallback is false. Any visibility hint removes the adapter
        // from the default EventBus, so from then on BgPlayParams no longer reach onEventReceived.
        component?.addCallback(object : ComponentCallback2() {
            override fun onUserVisibleHint(isVisibleToUser: Boolean) {
                AppUtils.removeIfContained(EventBus.getDefault(), this@BgListAdapter)
            }
        })
    }

    override fun getLayoutRes(type: Int): Int {
        return R.layout.media_item_bg_list
    }

    override fun createViewHolder(view: View, viewType: Int): VH {
        return VH(view, component)
    }

    /**
     * Branches are tested in order and the first flag that holds wins, so an item flagged both
     * local and blur binds as a local background. Each branch sets every badge and ring
     * visibility, since a recycled holder keeps whatever the last bound item left.
     */
    override fun onBindItem(
        holder: VH,
        item: EditBgEntity,
        position: Int
    ) {
        holder as VH
        item as EditBgEntity

        if (item.isImportLocal) {
            // 导入本地
            holder.ivPic.setImageResource(R.drawable.media_ic_edit_v2_bg_add)
            holder.tvBlur.visibility = View.GONE
            // The import tile is never drawn as selected, even when it is the checked item.
            holder.viewSelectBg.isSelected = false

            holder.ivDownload.visibility = View.GONE
            holder.ivVip.visibility = View.GONE
            holder.progressView.visibility = View.GONE
        } else if (item.isLocalBg) {
            // 本机背景
            glideLoaderLazy.value
                .buildRequest(holder.ivPic, null, 0, 0)
                .apply {
                    fromFile(item.localPath)
                    setFallback(R.drawable.media_ic_edit_v2_holder)
                    shape.scaleType = ImageView.ScaleType.CENTER_CROP
                }

            holder.tvBlur.visibility = View.GONE
            holder.viewSelectBg.isSelected = isItemChecked(item)

            holder.ivDownload.visibility = View.GONE
            holder.ivVip.visibility = View.GONE
            holder.progressView.visibility = View.GONE
        } else if (item.isBlurBg) {
            // 模糊背景
            var canGlide = false
            if (cachedBitmap != null) {
                glideLoaderLazy.value
                    .buildRequest(holder.ivPic, null, 0, 0)
                    .apply {
                        source.bitmap = cachedBitmap
                        shape.scaleType = ImageView.ScaleType.CENTER_CROP
                    }

                canGlide = true
            }

            if (!canGlide) {
                holder.ivPic.setImageResource(R.mipmap.media_edit_default_blur_bg)
            }

            holder.tvBlur.visibility = View.VISIBLE
            holder.viewSelectBg.isSelected = isItemChecked(item)

            holder.ivDownload.visibility = View.GONE
            holder.ivVip.visibility = View.GONE
            holder.progressView.visibility = View.GONE
        } else if (item.isColorBg()) {
            // 颜色背景
            val bg = holder.appContext.resources
                .getDrawable(R.drawable.shape_solid_r4_gray_2).mutate() as GradientDrawable
            bg.setColor(Color.parseColor(item.colorBackground))
            holder.ivPic.setImageDrawable(bg)

            holder.tvBlur.visibility = View.GONE
            holder.viewSelectBg.isSelected = isItemChecked(item)

            holder.ivDownload.visibility = View.GONE
            holder.ivVip.visibility = if (item.isVipBackground) View.VISIBLE else View.GONE
            holder.progressView.visibility = View.GONE
        } else {
            // 默认背景
            glideLoaderLazy.value
                .buildRequest(holder.ivPic, null, 0, 0)
                .apply {
                    params.url = item.imageUrl
                    setFallback(R.drawable.media_ic_edit_v2_holder)
                    shape.scaleType = ImageView.ScaleType.CENTER_CROP
                }

            holder.tvBlur.visibility = View.GONE
            holder.viewSelectBg.isSelected = isItemChecked(item)

            // Three states: a complete cache hides both download views, an active download of
            // footageUrl shows the progress ring, and anything else shows the download icon.
            val cacheState = getDownloader()
                .getStateByName(cacheDir.absolutePath, item.id, item.footageUrl)
            if (cacheState.isComplete()) {
                // 显示展示
                holder.ivDownload.visibility = View.GONE
                holder.progressView.visibility = View.GONE
            } else {
                if (DownloadManager.isDownloading(item.footageUrl)) {
                    // 正在下载
                    holder.ivDownload.visibility = View.GONE
                    holder.progressView.visibility = View.VISIBLE
                } else {
                    // 显示下载
                    holder.ivDownload.visibility = View.VISIBLE
                    holder.progressView.visibility = View.GONE
                }
            }

            holder.ivVip.visibility = if (item.isVipBackground) View.VISIBLE else View.GONE
        }
    }

    /**
     * The bound views are read in init, so the base class constructor must have bound them
     * already; otherwise the lateinit access throws.
     */
    inner class VH(view: View, component: ViewComponent) : LocalRvHolderBase<EditBgEntity>(view, component) {

        @BindView(R.id.progressView)
        lateinit var progressView: ProgressView

        @BindView(R.id.ivVip)
        lateinit var ivVip: ImageView

        @BindView(R.id.ivPic)
        lateinit var ivPic: ImageView

        @BindView(R.id.ivDownload)
        lateinit var ivDownload: ImageView

        @BindView(R.id.viewSelectBg)
        lateinit var viewSelectBg: View

        @BindView(R.id.tvBlur)
        lateinit var tvBlur: TextView

        /**
         * Sets the ring up as a circle without text, with a 3 dp stroke converted to pixels for
         * this device.
         */
        init {
            progressView.setCircled(true)
            progressView.setTextEnable(false)
            progressView.setColors(0, 0, 0x4d000000, 0xfffa384f.toInt(), Color.TRANSPARENT)
            progressView.setStrokeWidth(
                ViewUtils2.dpToPx(
                    progressView.context,
                    3f
                )
            )
        }
    }

    /**
     * The super result is ignored, so every item may be checked.
     */
    override fun allowCheck(item: EditBgEntity, position: Int, selected: Boolean): Boolean {
        super.allowCheck(item, position, selected)

        return true
    }

    /**
     * Does nothing while the global click throttle rejects the click. The item name is tracked
     * before any other step, even when the click then returns early.
     */
    override fun onItemClick(
        holder: VH,
        item: EditBgEntity,
        position: Int
    ) {
        holder as VH
        item as EditBgEntity

        if (ClickThrottle.checkGlobalInterval()) {
            EditTrackKits.trackMaterialSelect(backgroundName = item.name)

            // Only one item is treated as downloading. Clicking a different item cancels that
            // download, whether or not its holder is bound.
            val selectedBg = getItems(false).firstOrNull { it.isDownloading }
            val selectHolder = selectedBg?.let { findHolder(indexOfItem(it)) as VH? }
            if (selectedBg != null && selectedBg !== item) {
                // 停止下载
                selectedBg.isDownloading = false

                if (!TextUtils.isEmpty(selectedBg.footageUrl) && DownloadManager.isDownloading(selectedBg.footageUrl)) {
                    getDownloader().cancelLocal(selectedBg.footageUrl)
                    selectHolder?.ivDownload?.visibility = View.VISIBLE
                }
            }

            // Clicking the item that is already downloading does nothing more, and its download
            // keeps running.
            if (selectedBg != null && selectedBg === item) {
                return
            }

            if (item.isImportLocal) {
                // 导入本地
                val style = PhotoAlbumStyle().apply {
                    isDarkTheme = true
                    maxMultiSelectNum = 1
                    itemStyle = 0
                }

                val params = OpenAlbumParams(albumStyle = style)
                component.dispatchActivityWithArgs<java.io.Serializable>(
                    PhotoAlbumSelectorActivity::class.java,
                    null,
                    KeyValuePair("openParams", params),
                    KeyValuePair("albumCategories", arrayListOf(imageCategory))
                ).then(BgPickCallback(this))
            } else {
                val applyRunnable = BgApplyRunnable(item, item, this, holder)
                // A VIP background for a non-VIP account is not applied here. Instead, the apply
                // step goes to the fragment's callback wrapped in NotifyBgAdapterThenRun.
                if (item.isVipBackground && !accountApi.isVip) {
                    fragment.callback.onPublishFinished(NotifyBgAdapterThenRun(this, applyRunnable))
                } else {
                    applyRunnable.run()
                }
            }
        }
    }

    /**
     * Created on first use. onActivityResult compares its outputFile with pickedImagePath.
     */
    @JvmField val photoPickerLazy = lazy { ImagePicker(component, null) }
    /**
     * onActivityResult uses these request codes to tell an album pick (104) from a capture (105).
     */
    private val pickImageRequestCode = 104
    @JvmField val captureImageRequestCode = 105
    @JvmField var pickedImagePath = ""

    /**
     * The state's tag must be an EditBgEntity, or the cast throws. Marking it downloading lets
     * onItemClick find and cancel it later, and the ring restarts at 0.
     */
    override fun onStart(cacheState: CacheState) {
        val item = cacheState.tag as EditBgEntity
        item.isDownloading = true

        downloadingHolder?.run {
            ivDownload.visibility = View.GONE
            progressView.visibility = View.VISIBLE
            progressView.updateProgress(0f)
        }
    }

    /**
     * Passes the state's progress straight to the ring as a float. Nothing changes when no holder
     * is set.
     */
    override fun onTransfer(cacheState: CacheState) {
        downloadingHolder?.run {
            progressView.updateProgress(cacheState.progress.toFloat())
        }
    }

    /**
     * On success the item gets the downloaded file path. The posted BgPlayParams, named by the
     * item id and tagged with this sourceTag, reaches onEventReceived while the adapter is
     * registered and checks that item; the listener is also told. On failure the download icon
     * comes back. In both cases downloadingHolder is cleared.
     */
    override fun onEnd(cacheState: CacheState) {
        val item = cacheState.tag as EditBgEntity
        item.isDownloading = false

        if (cacheState.isComplete()) {
            // 下载成功
            downloadingHolder?.progressView?.visibility = View.GONE

            item.localPath = cacheState.fullAbsolutePath

            val playParams = BgPlayParams(name = item.id, tag = sourceTag)
            EventBus.getDefault().post(playParams)

            listener.onBgSelected(item)
        } else {
            // 下载失败
            downloadingHolder?.apply {
                ivDownload.visibility = View.VISIBLE
                progressView.visibility = View.GONE
            }
        }

        downloadingHolder = null
    }

    companion object {
        private val defaultIndex = 0
    }

    /**
     * Returns the one DownloadManager created lazily for this adapter's context.
     */
    fun getDownloader() = downloaderLazy.value

    /**
     * Events already handled (needsRefresh) or tagged for another list are ignored. Otherwise the
     * selection is cleared first, so a local event, or one that matches no item, leaves nothing
     * checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: BgPlayParams) {
        if (event.needsRefresh || event.tag != sourceTag) {
            return
        }

        uncheckAll()
        if (!event.isLocal && !event.needsRefresh) {
            val items = getItems(false)
            // alpha is a retry budget while the list is empty, and the post-decrement runs only in
            // that case. With alpha 2, the event is re-dispatched after 1000 ms with alpha 1, then
            // again with alpha 0, and then it falls through to the matching below.
            if (items.isEmpty() && event.alpha-- > 0) {
                component.postDelay(DispatchBgEventRunnable(this, event), 1000)
                return
            }

            // Rules are tried per item in list order: blur flag, id equal to name, equal
            // localPath, then equal parsed colour. The return inside the inline forEach leaves the
            // whole method at the first match, and needsRefresh makes any later delivery of this
            // event stop at the first check.
            event.alpha = 0
            items.forEach {
                if (it.isBlurBg && event.isBlur) {
                    checkPosition(indexOfItem(it))
                    event.needsRefresh = true
                    return
                }

                if (!TextUtils.isEmpty(event.name) && it.id == event.name) {
                    checkPosition(indexOfItem(it))
                    event.needsRefresh = true
                    return
                }

                if (!TextUtils.isEmpty(event.localPath) && it.localPath == event.localPath) {
                    checkPosition(indexOfItem(it))
                    event.needsRefresh = true
                    return
                }

                if (event.colorValue != 0 && it.isColorBg() && Color.parseColor(it.colorBackground) == event.colorValue) {
                    checkPosition(indexOfItem(it))
                    event.needsRefresh = true
                    return
                }
            }
        }
    }
}
