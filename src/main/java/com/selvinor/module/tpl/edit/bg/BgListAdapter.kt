/*
 * Shows the background choices of one category as a checkable list and turns clicks on them into
 * background selections. Rows are an import tile, a local image, a blur preview, a solid color, or
 * a remote image that needs a download. A click is throttled, drops any other row's running
 * download, then either opens the album for import or builds a BgSelectTask. That task runs at
 * once or is handed to a VIP or post-paid dialog. Download progress comes back through the
 * TaskListener methods, and a finished download checks its row and reports it to the callback; on
 * intro pages an activity-result callback turns a cropped picture into a local row.
 */
package com.selvinor.module.tpl.edit.bg

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.SerializeKits
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.entity.album.AlbumScanConfig
import com.prilanor.android.file.WorkspaceManager
import com.prilanor.android.module.album.AlbumService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.OpenAlbumParams
import com.prilanor.android.module.api.Scene
import com.prilanor.android.module.api.material.PhotoAlbumStyle
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.progressive.progress.ProgressView
import com.selvinor.SelneLio.model.postpaid.PayDialogMaterialInfo
import com.selvinor.SelneLio.model.postpaid.TplPostPaidInfo
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.track.BuyEventHelper
import com.selvinor.SelneLio.track.VideoMaterialType

import selnelio.medialib.R
import selnelio.medialib.module.edit.bg.EditBgEntity

import app.dialog.ComponentCallback2
import app.download.DownloadManager
import app.file.util.FileUtils
import app.ui.effect.ViewUtils2
import app.recycler.adapter.CheckableAdapter
import app.recycler.adapter.ItemHolder
import app.glide.target.GlideRequestFactory
import app.cache.MediaFileManager
import app.track.MaterialTrack
import app.gesture.ClickThrottle
import app.media.capture.ImagePicker
import app.track2.EditTrackKits
import app.edit.bg.BgSelectTask
import app.edit.bg.LargeMediaFilter
import app.edit.bg.NotifyAndRunTask
import app.edit.bg.RefreshAndRunTask
import download.listener.TaskListener

import java.io.File

/**
 * The adapter receives its context from the fragment's activity; it implements TaskListener so
 * that the download events of each entity, carried as the state's tag, update the rows.
 */
class BgListAdapter(
    val fragment: BgListFragment,
    val callback: EditBgFragment.Callback2
) : CheckableAdapter<EditBgEntity, BgListAdapter.ViewHolder>(fragment.theActivity),
    TaskListener {

    /**
     * Used only to open the album picker for the import tile.
     */
    @AutoWired
    @Transient
    var albumApi: AlbumAPI = AlbumService

    /**
     * Read only for isVip when a VIP background is clicked.
     */
    @AutoWired
    @Transient
    var accountApi: AccountAPI = AccountService

    /**
     * Written by EditBgFragment.applyBlurBackground, drawn by the blur row and recycled by the
     * intro-page callback; while it is null the blur row shows the default blur mipmap.
     */
    @JvmField
    var blurBitmap: Bitmap? = null

    override fun getLayoutRes(position: Int): Int {
        return R.layout.media_item_edit_bg
    }

    override fun createViewHolder(v: View, viewType: Int): ViewHolder {
        return ViewHolder(v)
    }

    /**
     * Use is tracked before the throttle check, so a click that the throttle drops is still
     * tracked.
     */
    override fun onItemClick(holder: ViewHolder, item: EditBgEntity, position: Int) {
        MaterialTrack.trackMaterialUse(
            fragment,
            item.isVipBackground,
            item.id,
            item.name,
            VideoMaterialType.BACKGROUND
        )

        if (!motionFilter.checkInterval()) return

        // Only the first row flagged isDownloading is found; the flag is set in onStart and
        // cleared in onEnd or below.
        val preDownloading: EditBgEntity? = getItems(false).find {
            it.isDownloading
        }
        // Both values stay null when nothing is downloading, which is why the holder is only
        // touched through safe calls.
        val preHolder: ViewHolder? = preDownloading?.let {
            findHolder(indexOfItem(it)) as ViewHolder?
        }

        // The earlier download is cancelled whether or not its row is currently bound.
        if (preDownloading != null && preDownloading !== item) {
            preDownloading.isDownloading = false
            if (!TextUtils.isEmpty(preDownloading.footageUrl)
                && DownloadManager.isDownloading(preDownloading.footageUrl)) {
                downloader.cancelLocal(preDownloading.footageUrl)
                preHolder?.notDownIcon?.visibility = View.VISIBLE
                preHolder?.downProgress?.visibility = View.GONE
            }
        }


        // Clicking the row that is already downloading returns here, so its download goes on and
        // no second task is started; the block above skipped this row, so its flag stays set.
        if (preDownloading != null && preDownloading === item) return

        if (item.isImportLocal) {
            // The album opens for a single pick, with matte off and files filtered by
            // LargeMediaFilter.instance.
            val config = AlbumScanConfig(1, 1, 1, false, LargeMediaFilter.instance)
            config.matteEnable = false

            val style = PhotoAlbumStyle().apply {
                maxMultiSelectNum = 1
            }
            val params = OpenAlbumParams(config, style, scene = Scene.TOPIC)

            // Only a first file of type 1 (image) is cropped to 720x1280; the crop result comes
            // back under requestCode (see the result callback below). Other picks do nothing.
            albumApi.openAlbum(fragment, params)
                .then(com.prilanor.android.data.ValueCallback<java.util.ArrayList<com.prilanor.android.media.content.MediaFile>> { files ->
                    val first = files?.firstOrNull() ?: return@ValueCallback
                    if (first.type != 1) return@ValueCallback
                    fragment.postVisible {
                        mPhotoPicker.value.cropImageWithSize(android.net.Uri.fromFile(File(first.uri)), requestCode, 720, 1280)
                    }
                })
        }
        else {
            // The same task either runs below or is wrapped for a dialog; it receives this adapter
            // together with the clicked item and its position.
            val task = BgSelectTask(item, this, position, item)
            if (item.isVipBackground) {
                // Only a non-VIP user outside the post-paid process sees a dialog; VIP users and
                // the post-paid flow fall through to task.run().
                if (!accountApi.isVip && !callback.isPostPaidProcess) {

                    BuyEventHelper.trackEnterBuyPage(
                        fragment,
                        if (EditTrackKits.isClipMode()) BuyEntrance.CLIP_MATERIAL else BuyEntrance.MATERIAL
                    )

                    // With post-paid info, the post-paid dialog gets a one-item preview of this
                    // background and a RefreshAndRunTask; without it the VIP dialog gets a
                    // NotifyAndRunTask. In both cases the task does not run here.
                    if (callback.hasPostPaidInfo()) {
                        val payInfo: TplPostPaidInfo = callback.postPaidInfo.buildPostPaidInfo()
                        val previews = ArrayList<PayDialogMaterialInfo>()
                        previews.add(PayDialogMaterialInfo(item.imageUrl, true, 0))

                        fragment.callback.showPostPaidDialog(
                            payInfo, previews, RefreshAndRunTask(this, task)
                        )
                        return
                    }
                    fragment.callback.showVipDialog(NotifyAndRunTask(this, task))
                    return
                }
            }

            task.run()
        }
    }

    /**
     * The first matching flag decides the branch: import, then local, then blur, then color or
     * remote. Every branch sets all five status views, because a recycled holder keeps the
     * visibility left by its previous item.
     */
    override fun onBindItem(holder: ViewHolder, item: EditBgEntity, position: Int) {
        val data = item

        if (data.isImportLocal) {
            holder.icon.setImageResource(R.mipmap.media_edit_bg_add)
            holder.desc.visibility = View.GONE
            holder.checkedMark.visibility = View.GONE
            holder.notDownIcon.visibility = View.GONE
            holder.vipTagIcon.visibility = View.GONE
            holder.downProgress.visibility = View.GONE
        } else if (data.isLocalBg) {
            val request = glideLoader.load(holder.icon)
            request.fromFile(data.localPath)
            request.setFallback(R.color.gray_3839)
            // radius is 4dp in pixels; for example, at a density of 2 it is 8 px.
            request.roundCorners(radius)
            request.shape.scaleType = ImageView.ScaleType.CENTER_CROP

            holder.desc.visibility = View.GONE

            if (isItemChecked(data)) {
                holder.checkedMark.setBackgroundResource(R.drawable.shape_stroke_r4_red)
                holder.checkedMark.visibility = View.VISIBLE
            } else {
                holder.checkedMark.visibility = View.GONE
            }

            holder.notDownIcon.visibility = View.GONE
            holder.vipTagIcon.visibility = View.GONE
            holder.downProgress.visibility = View.GONE
        } else if (data.isBlurBg) {
            if (blurBitmap == null) {
                holder.icon.setImageResource(R.mipmap.media_edit_default_blur_bg)
            } else {
                val request = glideLoader.load(holder.icon)
                request.source.bitmap = blurBitmap
                // The blur preview uses 1.5 times the corner radius in integer math; for example,
                // 8 px gives 8 * 3 / 2 = 12 px, and 5 px gives 7 px.
                request.roundCorners(radius * 3 / 2)
                request.shape.scaleType = ImageView.ScaleType.CENTER_CROP
            }

            holder.desc.visibility = View.VISIBLE

            // The blur row's mark is always visible, and only its background shows whether the row
            // is checked.
            holder.checkedMark.setBackgroundResource(
                if (isItemChecked(data))
                    R.drawable.shape_solid_r4_mix
                else
                    R.drawable.shape_solid_r4_gray_immutable
            )

            holder.checkedMark.visibility = View.VISIBLE
            holder.notDownIcon.visibility = View.GONE
            holder.vipTagIcon.visibility = View.GONE
            holder.downProgress.visibility = View.GONE
        } else {
            if (data.isColorBg) {
                // mutate() so each item's color does not leak into drawables sharing this resource
                val gradientDrawable: GradientDrawable =
                    fragment.resources.getDrawable(R.drawable.shape_solid_r4_gray_2).mutate() as GradientDrawable
                // colorBackground must be a color string that Color.parseColor accepts, such as
                // "#RRGGBB"; any other value makes it throw IllegalArgumentException during
                // binding.
                gradientDrawable.setColor(Color.parseColor(data.colorBackground))
                holder.icon.setImageDrawable(gradientDrawable)

                holder.notDownIcon.visibility = View.GONE
                holder.downProgress.visibility = View.GONE
            } else {
                val request = glideLoader.load(holder.icon)
                request.params.url = data.imageUrl
                request.setFallback(R.color.gray_3839)
                request.roundCorners(radius)
                request.shape.scaleType = ImageView.ScaleType.CENTER_CROP

                // The cache state is looked up by cache directory, id and footage URL. A complete
                // file hides both indicators, a running download shows the progress ring, and
                // otherwise the not-downloaded icon shows.
                if (downloader.getStateByName(
                        cacheDir.absolutePath,
                        data.id,
                        data.footageUrl
                    ).isComplete
                ) {
                    holder.notDownIcon.visibility = View.GONE
                    holder.downProgress.visibility = View.GONE
                } else if (DownloadManager.isDownloading(data.footageUrl)) {
                    holder.notDownIcon.visibility = View.GONE
                    holder.downProgress.visibility = View.VISIBLE
                } else {
                    holder.notDownIcon.visibility = View.VISIBLE
                    holder.downProgress.visibility = View.GONE
                }
            }

            holder.desc.visibility = View.GONE
            if (isItemChecked(data)) {
                holder.checkedMark.setBackgroundResource(R.drawable.shape_stroke_r4_red)
                holder.checkedMark.visibility = View.VISIBLE
            } else {
                holder.checkedMark.visibility = View.GONE
            }

            if (data.isVipBackground) {
                holder.vipTagIcon.visibility = View.VISIBLE
            } else {
                holder.vipTagIcon.visibility = View.GONE
            }
        }
    }

    /**
     * Created on first use with the adapter's context; onItemClick uses it to cancel a download
     * and onBindItem uses it to query cache state.
     */
    val mDownloader = lazy { DownloadManager.create(context) }
    val downloader: DownloadManager
        get() {
            return mDownloader.value
        }

    val mGlideLoader = lazy { GlideRequestFactory.from(fragment) }
    private val glideLoader: GlideRequestFactory
        get() {
            return mGlideLoader.value
        }

    /**
     * Resolved when the adapter is constructed: the "background" directory of the MediaFileManager
     * workspace, where download state is looked up.
     */
    val cacheDir: File =
        WorkspaceManager.get(MediaFileManager::class.java).getDir("background")

    private val mRadius = lazy {
        ViewUtils2.dpToPx(context, 4f)
    }

    private val radius: Int
        get() {
            return mRadius.value
        }

    private val mMotionFilter = lazy {
        // A single throttle instance, built with 500, is shared by all item clicks, so its
        // interval is measured across rows, not per row.
        ClickThrottle(500)
    }

    private val motionFilter: ClickThrottle
        get() {
            return mMotionFilter.value
        }

    /**
     * The child views are looked up once per holder. The progress view is then set up as a circle
     * without text, with an 8dp text size and a 2dp stroke.
     */
    inner class ViewHolder(itemView: View) : ItemHolder<EditBgEntity>(itemView) {
        lateinit var icon: ImageView
        lateinit var desc: TextView
        lateinit var checkedMark: View
        lateinit var notDownIcon: ImageView
        lateinit var vipTagIcon: ImageView
        lateinit var downProgress: ProgressView

        init {
            icon = itemView.findViewById(R.id.ivIcon)
            desc = itemView.findViewById(R.id.tvDesc)
            checkedMark = itemView.findViewById(R.id.vChecked)
            notDownIcon = itemView.findViewById(R.id.ivNotDown)
            vipTagIcon = itemView.findViewById(R.id.ivVipTag)
            downProgress = itemView.findViewById(R.id.downProgress)

            downProgress.setColors(
                Color.BLACK,
                Color.TRANSPARENT,
                -0x878786,
                Color.WHITE,
                Color.TRANSPARENT
            )
            downProgress.setTextEnable(false)
            downProgress.setCircled(true)
            downProgress.setTextSize(ViewUtils2.dpToPx(appContext, 8f))
            downProgress.setStrokeWidth(ViewUtils2.dpToPx(appContext, 2f))
        }
    }

    /**
     * The crop is started with this code, and the result callback in init matches on it.
     */
    private val requestCode = 104

    /**
     * Every check request is allowed; the value returned by super is discarded.
     */
    override fun allowCheck(o: EditBgEntity, position: Int, checked: Boolean): Boolean {
        super.allowCheck(o, position, checked)
        return true
    }

    /**
     * Only intro pages register this callback. On other pages a crop result is never handled and
     * the blur bitmap is never recycled here.
     */
    init {
        if (fragment.isIntro) {
            val resultCallback = object : ComponentCallback2() {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        when (requestCode) {
                            this@BgListAdapter.requestCode -> {
                                // The file path is read from the picker's outputFile, not from the
                                // result Intent, so it relies on mPhotoPicker being the same
                                // instance that started the crop.
                                val filePath = mPhotoPicker.value.outputFile.absolutePath
                                if (FileUtils.pathExists(filePath)) {
                                    val bgEntity =
                                        EditBgEntity.createLocalEntity(
                                            filePath,
                                            getComponent()!!.getAppString(R.string.clip_local)
                                        )
                                    // Fewer than 3 items means the new entry is appended.
                                    // Otherwise it goes to index 2: it replaces a local row
                                    // already there, or it is inserted there. For example, 5 items
                                    // with a remote image at index 2 become 6 items, and a later
                                    // import replaces that entry and keeps 6.
                                    if (getItems(false).size < 3) {
                                        add(bgEntity)
                                    } else {
                                        if (getItems(false)[2].isLocalBg) {
                                            replaceAt(2, bgEntity)
                                        } else {
                                            insertItem(2, bgEntity)
                                        }
                                    }
                                    // The new row is checked, reported as the selection, and
                                    // stored under BgListFragment.CACHE_KEY.
                                    checkItem(bgEntity)
                                    callback.onBgSelected(bgEntity)
                                    SerializeKits.storeObject(BgListFragment.CACHE_KEY, bgEntity)
                                }
                            }
                            else -> {}
                        }
                    }
                }

                // The visible argument is not read: any call recycles the blur bitmap and clears
                // it. Nothing is notified here, so the blur row shows the default image at its
                // next bind.
                override fun onUserVisibleHint(visible: Boolean) {
                    if (blurBitmap != null) {
                        blurBitmap!!.recycle()
                        blurBitmap = null
                    }
                }
            }
            fragment.addCallback(resultCallback, resultCallback)
        }
    }

    /**
     * Progress is not tracked per byte; a running download shows only the ring chosen in
     * onBindItem.
     */
    override fun onTransfer(state: CacheState) {
    }

    override fun onStart(state: CacheState) {
        // The tag must be an EditBgEntity; any other tag makes the cast throw ClassCastException.
        val data = state.tag as EditBgEntity
        data.isDownloading = true
    }

    /**
     * The downloading flag is cleared on every end. Only a complete download stores the local
     * path, checks the row and reports it, so a failed or cancelled download leaves the selection
     * unchanged.
     */
    override fun onEnd(state: CacheState) {
        val data = state.tag as EditBgEntity
        data.isDownloading = false
        if (state.isComplete) {
            data.localPath = state.fullAbsolutePath
            checkPosition(indexOfItem(data))
            callback.onBgSelected(data)
        }
    }

    /**
     * Created on first use; the import click and the result callback share this one picker.
     */
    private val mPhotoPicker = lazy { ImagePicker(fragment, null) }

}
