/*
 * Binds the sticker grid: an import tile, locally imported stickers, and remote stickers that show
 * a VIP badge and a download or progress marker. A tap is throttled, cancels any other sticker
 * still downloading, then opens the album picker for the import tile, puts VIP stickers behind a
 * membership or post-paid dialog, or runs a StickerApplyTask. That task and this adapter share
 * downloadManager and cacheDir, and the adapter receives the download callbacks with the sticker
 * as the task tag. On success, onEnd stores the file path, checks the sticker and reports it to
 * the pick listener. The isDownloading flag on each sticker is the shared record of which one is
 * in progress.
 */
package app.tpl.sticker.binding

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.componentization.AutoWired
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
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.track.BuyEventHelper
import com.selvinor.SelneLio.track.VideoMaterialType
import com.selvinor.module.tpl.edit.sticker.ui.EditStickerFragment
import com.selvinor.module.tpl.edit.sticker.ui.StickerListFragment
import selnelio.medialib.R
import selnelio.medialib.module.edit.sticker.StickerInfo
import app.cache.MediaFileManager
import app.download.DownloadManager
import app.glide.target.GlideRequestFactory
import app.gesture.ClickThrottle
import app.recycler.adapter.CheckableAdapter
import app.recycler.adapter.ItemHolder
import app.track.MaterialTrack
import app.track2.EditTrackKits
import app.ui.effect.ViewUtils2
import download.listener.TaskListener

class StickerAdapter(
    val listFragment: StickerListFragment,
    val pickListener: EditStickerFragment.StickerPickListener?
) : CheckableAdapter<StickerInfo, StickerAdapter.StickerViewHolder2>(listFragment.theActivity),
    TaskListener {

    /**
     * Opens the media picker when the import tile is tapped.
     */
    @AutoWired
    @Transient
    private var albumApi: AlbumAPI = AlbumService

    /**
     * Read in onItemClick to decide whether a VIP sticker can be applied without a dialog.
     */
    @AutoWired
    @Transient
    private var accountApi: AccountAPI = AccountService

    /**
     * Checked first in onItemClick so taps that come too fast in a row are dropped.
     */
    private val tracker: ClickThrottle = ClickThrottle()

    val downloadManager = DownloadManager.create(context)

    /**
     * Directory that holds downloaded sticker files; StickerApplyTask looks up the same files here
     * by name.
     */
    val cacheDir = WorkspaceManager.get(MediaFileManager::class.java).getDir("sticker")

    val imageLoader = GlideRequestFactory.from(context)

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.media_item_sticker
    }

    override fun createViewHolder(itemView: View, viewType: Int): StickerViewHolder2 {
        return StickerViewHolder2(itemView)
    }

    /**
     * Every tap is tracked as material use before any filtering, so throttled or repeated taps are
     * counted too.
     */
    override fun onItemClick(holder: StickerViewHolder2, item: StickerInfo, position: Int) {
        item.let { info ->
            MaterialTrack.trackMaterialUse(
                (listFragment),
                info.isVipTicker, info.id, info.name,
                VideoMaterialType.PASTER
            )
        }
        // A tap on a position that is already checked is ignored, so it cannot reapply or
        // redownload the current sticker.
        if (!tracker.checkInterval()
            || checkedPositions.contains(position)
        ) {
            return
        }
        var lastDownHolder: StickerViewHolder2? = null
        var lastDownEntity: StickerInfo? = null
        // Only the first sticker flagged as downloading is looked at.
        for (item2: StickerInfo in getItems(false)) {
            if (item2.isDownloading) {
                lastDownHolder = findHolder(indexOfItem(item2)) as StickerViewHolder2?
                lastDownEntity = item2
                break
            }
        }

        // The other download is cancelled only when its holder is on screen; if findHolder returns
        // null, that download keeps running.
        if (lastDownEntity != null && lastDownEntity !== item && lastDownHolder != null) {
            lastDownEntity!!.isDownloading = false
            if (!TextUtils.isEmpty(lastDownEntity.footageUrl) && DownloadManager.isDownloading(
                    lastDownEntity.footageUrl
                )
            ) {
                downloadManager.cancelLocal(lastDownEntity.footageUrl)
                lastDownHolder.downloadTagView.visibility = View.VISIBLE
                lastDownHolder.progressView.visibility = View.GONE
            }
        }
        // Tapping the sticker that is already downloading leaves the download to finish.
        if (lastDownEntity != null && lastDownEntity === item) {
            return
        } else if (item.isImportLocal) {

            // The picker is limited by StickerMediaFilter and, through the style below, allows one
            // pick; AlbumResultCallback handles whatever comes back.
            val config = AlbumScanConfig(
                1,
                1,
                1,
                false,
                StickerMediaFilter()
            )
            val scene = Scene.TOPIC

            val style = PhotoAlbumStyle().apply {
                maxMultiSelectNum = 1
            }

            val params = OpenAlbumParams(
                config,
                style,
                scene = scene
            )

            albumApi.openAlbum(listFragment,params).then(AlbumResultCallback(this))
            listFragment.postEvent("videoEdit_sticker_upload", null, null)
            return
        } else {
            val apply = StickerApplyTask(item, this, position)
            // Accounts that are VIP, or a flow already in post-paid mode, skip the dialog and fall
            // through to apply.run().
            if (item.isVipTicker && !(accountApi.isVip || pickListener!!.isPostPaidProcess)) {
                //拉起会员弹层
                EditTrackKits.isClipMode().apply {
                    // The tracked buy entrance depends on whether the editor is in clip mode.
                    BuyEventHelper.trackEnterBuyPage(
                            listFragment,
                            if(this) BuyEntrance.CLIP_MATERIAL else BuyEntrance.MATERIAL)
                }

                // Both dialogs get the same apply task wrapped in a callback, so the sticker can
                // still be applied once the dialog flow finishes.
                if(pickListener!!.isAllowed){
                    //后付费
                    listFragment.callback.showPostPaidDialog(
                        pickListener.source.buildPostPaidInfo(), arrayListOf(
                            PayDialogMaterialInfo(
                                item.imageUrl,
                                true,
                                0
                            )
                        ),
                        NotifyStickerAdapterThenRunSecond(this, apply)
                    )
                } else{
                    listFragment.callback.showVipDialog(NotifyStickerAdapterThenRun(this, apply))
                }
                return
            }

            // Free stickers, or ones the user may already use, are applied at once.
            apply.run()
        }
    }

    /**
     * Only local stickers show the delete button; returning true marks the long press as handled.
     */
    override fun onItemLongClick(holder: StickerViewHolder2, item: StickerInfo?, position: Int): Boolean {
        item?.let {
            if (it.isLocalSticker) {
                holder.deleteView.visibility = View.VISIBLE
            }
        }
        return true
    }

    override fun onBindItem(holder: StickerViewHolder2, item2: StickerInfo, position: Int) {
        with(holder)
        {
            // Holders are reused, so a delete button shown by an earlier long press is hidden
            // again on every bind.
            deleteView.visibility = View.GONE
            // The delete listener reads the sticker to remove from this tag.
            deleteView.tag = item2
            if (item2!!.isImportLocal) { //导入本地素材图标
                vipTagView.visibility = View.GONE
                downloadTagView.visibility = View.GONE
                progressView.visibility = View.GONE
                // The add icon uses 16dp padding; the other branch clears it, since a recycled
                // holder may have had it.
                iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
                iconView.setImageResource(R.mipmap.media_photo_icon_add)
            } else {
                iconView.setPadding(0, 0, 0, 0)
                item2!!.let {
                    // Local stickers load straight from localPath and return early, skipping the
                    // VIP and download checks.
                    if (it.isLocalSticker) {
                        vipTagView.visibility = View.GONE
                        downloadTagView.visibility = View.GONE
                        progressView.visibility = View.GONE
                        val request = imageLoader.load(iconView)
                        request.fromFile(it.localPath)
                        request.setFallback(R.color.gray_3839)
                        return
                    }

                    vipTagView.visibility = if (it.isVipTicker) View.VISIBLE else View.GONE
                    // The cache name is the last URL segment, so "a/b/c.png" gives "c.png"; a URL
                    // with no slash is used whole.
                    val fileName: String = it.footageUrl.substring(it.footageUrl.lastIndexOf("/") + 1)
                    val state: CacheState = downloadManager.getStateByName(
                        cacheDir.absolutePath, fileName, it.footageUrl
                    )

                    // Cached shows neither marker, an active download shows progress, and anything
                    // else shows the download tag.
                    if (state.isComplete) {
                        downloadTagView.visibility = View.GONE
                        progressView.visibility = View.GONE
                    } else if (DownloadManager.isDownloading(it.footageUrl)) {
                        downloadTagView.visibility = View.GONE
                        progressView.visibility = View.VISIBLE
                    } else {
                        downloadTagView.visibility = View.VISIBLE
                        progressView.visibility = View.GONE
                    }
                    val request = imageLoader.load(iconView)
                    request.params.url = it.imageUrl
                    request.setFallback(R.color.gray_3839)
                    // The 4dp iconMargin also serves as the corner radius.
                    request.roundCorners(iconMargin)
                }
            }
        }
    }

    /**
     * state.tag is the sticker given to enqueueTask; its position is looked up at each callback,
     * as imports can shift the list while it downloads.
     */
    override fun onStart(state: CacheState) {
        // Setting the flag lets a later tap on another sticker find and cancel this download.
        val item = state.tag as StickerInfo
        val position = indexOfItem(item)
        item.isDownloading = true
        // findHolder gives null when the row is off screen; then only the flag is updated.
        val holder = findHolder(position) as StickerViewHolder2?
        if (null != holder) {
            holder.downloadTagView.visibility = View.GONE
            holder.progressView.visibility = View.VISIBLE
            holder.progressView.updateProgress(0f)
        }
    }

    override fun onTransfer(state: CacheState) {
        val position = indexOfItem(state.tag as StickerInfo)
        val holder = findHolder(position) as StickerViewHolder2?
        if (null != holder) {
            holder.progressView.updateProgress(state.progress)
        }
    }

    override fun onEnd(state: CacheState) {
        val item = state.tag as StickerInfo
        val position = indexOfItem(item)
        // The flag is cleared on both success and failure so that later taps no longer treat this
        // sticker as downloading.
        item.isDownloading = false
        val holder = findHolder(position) as StickerViewHolder2?
        if (state.isComplete) {
            if (null != holder) {
                holder.progressView.visibility = View.GONE
            }

            // Same path StickerApplyTask would set for a cached file, so the pick listener gets a
            // usable file.
            item.localPath = state.fullAbsolutePath
            // The index is looked up again here rather than reusing position.
            checkPosition(indexOfItem(item))
            pickListener?.onStickerSelected(item)
        } else {
            if (null != holder) {
                // On failure the download tag returns so the user can tap to try again.
                holder.downloadTagView.visibility = View.VISIBLE
                holder.progressView.visibility = View.GONE
            }
        }
    }

    inner class StickerViewHolder2(itemView: View) : ItemHolder<StickerInfo>(itemView) {

        /**
         * Padding used only for the import tile's add icon.
         */
        val iconPadding = ViewUtils2.dpToPx(this.appContext, 16f)

        val iconMargin = ViewUtils2.dpToPx(this.appContext, 4f)

        lateinit var iconView: ImageView

        lateinit var vipTagView: ImageView

        lateinit var progressView: ProgressView

        lateinit var downloadTagView: ImageView

        lateinit var deleteView: ImageView

        init {
            with(this.itemView)
            {
                findViewById<View>(R.id.vBg)
                this@StickerViewHolder2.iconView = findViewById(R.id.ivIcon)
                this@StickerViewHolder2.vipTagView = findViewById(R.id.ivVipTag)
                this@StickerViewHolder2.progressView = findViewById(R.id.progressDown)
                this@StickerViewHolder2.downloadTagView = findViewById(R.id.ivDownTag)
                this@StickerViewHolder2.deleteView = findViewById(R.id.ivDelete)
            }
            // The circular progress ring has no text; only the bar shows how far the download has
            // got.
            this.progressView.setColors(Color.BLACK, 0, -8882054, -1, 0)
            this.progressView.setTextEnable(false)
            this.progressView.setCircled(true)
            this.progressView.setTextSize(ViewUtils2.dpToPx(this.appContext, 8f))
            this.progressView.setStrokeWidth(ViewUtils2.dpToPx(this.appContext, 2f))
            // The delete listener gets this holder so it can check the bound item before removing
            // anything.
            this.deleteView.setOnClickListener(StickerDeleteListener(this, this@StickerAdapter))
        }
    }

    companion object {
        /**
         * Local imports are inserted at NONE_INDEX + 1, just after this slot.
         */
        const val NONE_INDEX = 0
    }
}
