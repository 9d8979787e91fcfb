/*
 * Shows a single-choice grid of stickers and turns a tap either into an album pick or into a
 * sticker download. A tap on the import item opens the album for one image. Any other tap builds a
 * StickerDownloadTask, which is routed through the fragment's callback first when the sticker
 * needs VIP and the account lacks it. Download events drive the progress view of currentHolder,
 * one shared slot, so only one row can show progress at a time. A completed download stores the
 * file path on the sticker, rebinds its row and passes the sticker to callback.
 */
package com.selvinor.module.editing.material.old.material

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.entity.album.AlbumScanConfig
import com.prilanor.android.module.album.AlbumService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.OpenAlbumParams
import com.prilanor.android.module.api.material.PhotoAlbumStyle
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.view.recycler.CheckMode
import com.selvinor.module.editing.R
import selnelio.medialib.module.edit.sticker.StickerInfo
import app.cache.MediaFileManager
import app.download.DownloadManager
import app.editing.material.ui.sticker.AdapterRefreshThenRunnable
import app.editing.material.ui.sticker.LocalStickerCallback
import app.editing.material.ui.sticker.MediaSizeFilter
import app.editing.material.ui.sticker.StickerDownloadTask
import app.gesture.ClickThrottle
import app.util.strings.MessageFormatter
import app.glide.target.GlideRequestFactory
import app.login.state.BaseRecyclerAdapter
import app.recycler.adapter.ItemHolder
import app.track2.EditTrackKits
import app.ui.effect.ViewUtils2
import download.listener.TaskListener

class MaterialAdapter(
    private val fragment: MaterialListFragment,
    @JvmField val callback: MediaMaterialFragment.MaterialCallback
) : BaseRecyclerAdapter<StickerInfo, MaterialAdapter.VH>
    (fragment.theActivity), TaskListener {

    @Transient
    @field:AutoWired
    private var albumApi: AlbumAPI = AlbumService

    @Transient
    @field:AutoWired
    private var accountApi: AccountAPI = AccountService

    val downloader: DownloadManager
            by lazy { DownloadManager.create(context) }

    /**
     * Workspace directory that onBindItem combines with the URL's file name to look up a sticker's
     * cached download state.
     */
    val stickerPath: String
            by lazy { MessageFormatter.getWorkspaceDir(MediaFileManager::class.java, "sticker") }

    private val glideLoader: GlideRequestFactory
            by lazy { GlideRequestFactory.from(component) }

    init {
        // Single mode keeps at most one sticker checked, and allowCheck never vetoes a check.
        setCheckMode(CheckMode.Single)
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.media_item_material_list
    }

    override fun createViewHolder(rootView: View, viewType: Int): VH {
        return VH(rootView, component)
    }

    override fun onItemClick(holder: VH, item: StickerInfo, position: Int) {
        // Taps inside the global throttle interval are dropped before tracking, so a double tap
        // cannot start two downloads or log two selections.
        if (!ClickThrottle.checkGlobalInterval()) {
            return
        }
        EditTrackKits.trackMaterialSelect(materialId = item.id, materialName = item.name, materialCategory = item.category?.name ?: "")
        holder as VH
        if (item.isImportLocal) {
            // The album allows one selection only, and the picked media goes to
            // LocalStickerCallback with this adapter.
            albumApi.openAlbum(
                component,
                OpenAlbumParams(
                    AlbumScanConfig(0, 1, 1, false, MediaSizeFilter.INSTANCE),
                    PhotoAlbumStyle()
                        .apply { maxMultiSelectNum = 1 }
                )
            ).then(LocalStickerCallback(this))
        } else {
            val stickerDownloadTask = StickerDownloadTask(
                item,
                this,
                position,
                holder
            )
            // A VIP sticker for a non-VIP account is not downloaded here; the task is wrapped with
            // this adapter and handed to the fragment callback's onPublishFinished instead.
            if (item.isVipTicker && !accountApi.isVip) {
                fragment.getCallback().onPublishFinished(AdapterRefreshThenRunnable(this, stickerDownloadTask))
            } else {
                stickerDownloadTask.run()
            }
        }
    }

    override fun onBindItem(holder: VH, item: StickerInfo, position: Int) {
        holder as VH

        // These checks read holder.item rather than the item parameter. The import item gets a
        // fixed add icon and returns early, skipping the padding reset below.
        if (holder.item.isImportLocal) {
            holder.ivVip.visibility = View.GONE
            holder.progressView.visibility = View.GONE
            holder.ivThumb.setImageResource(R.mipmap.media_ic_edit2_add_local)
            return
        } else {
            holder.ivThumb.setPadding(0, 0, 0, 0)
        }

        // A local sticker loads from its localPath with a gray fallback, and no VIP badge or
        // progress is shown.
        if (holder.item.isLocalSticker) {
            holder.ivVip.visibility = View.GONE
            holder.progressView.visibility = View.GONE
            glideLoader.buildRequest(holder.ivThumb, null, 0, 0)
                .fromFile(holder.item.localPath)
                .setFallback(R.color.gray_3839)
        } else {
            holder.ivVip.visibility = if (holder.item.isVipTicker) View.VISIBLE else View.GONE
            var url = holder.item.footageUrl
            // Keeps only the text after the last slash, e.g. "a/b/c.zip" becomes "c.zip"; with no
            // slash, lastIndexOf gives -1 and the whole URL is kept.
            url = url.substring(url.lastIndexOf("/") + 1)
            // Progress is hidden once the cached file is complete; otherwise it shows only while
            // DownloadManager reports an active download for this URL.
            if (downloader.getStateByName(stickerPath, url, holder.item.footageUrl).isComplete()) {
                holder.progressView.visibility = View.GONE
            } else {
                if (DownloadManager.isDownloading(holder.item.footageUrl)) {
                    holder.progressView.visibility = View.VISIBLE
                } else {
                    holder.progressView.visibility = View.GONE
                }
            }

            glideLoader.buildRequest(
                holder.ivThumb,
                holder.item.imageUrl,
                0,
                0
            )
                .setFallback(R.drawable.media_ic_edit_v2_holder)
        }
    }

    override fun allowCheck(item: StickerInfo?, position: Int, checked: Boolean): Boolean {
        // The base result is ignored, so every check is allowed.
        super.allowCheck(item, position, checked)
        return true
    }

    /**
     * Holder whose progress view receives download events; while null, those events change nothing
     * on screen.
     */
    var currentHolder: VH? = null

    override fun onStart(state: CacheState) {
        currentHolder?.progressView?.visibility = View.VISIBLE
        currentHolder?.progressView?.updateProgress(0f)
    }

    override fun onTransfer(state: CacheState) {
        currentHolder?.progressView?.updateProgress(state.progress)
    }

    override fun onEnd(state: CacheState) {
        // The task tag must be a StickerInfo, or this cast throws.
        val item = state.tag as StickerInfo
        currentHolder?.progressView?.visibility = View.GONE
        // A failed download only hides the progress; paths stay unset and the callback is not
        // called.
        if (state.isComplete) {
            item.apply {
                localPath = state.fullAbsolutePath
                thumbPath = state.fullAbsolutePath
            }
            // The row is found by identity and rebound so it reflects the new paths.
            notifyItemChanged(indexOfItem(item))
            callback.onStickerPicked(item)
        }
        // Cleared so later events cannot touch a holder that may since have been recycled.
        currentHolder = null
    }

    inner class VH(itemView: View, component: ViewComponent)
        : LocalRvHolderBase<StickerInfo>(itemView, component) {
        @BindView(R.id.ivThumb)
        lateinit var ivThumb: ImageView

        @BindView(R.id.ivVip)
        lateinit var ivVip: ImageView

        @BindView(R.id.progressView)
        lateinit var progressView: ProgressView

        /**
         * Each holder sets up its progress view once: a circle with no text, a 3dp stroke and
         * fixed ARGB colors.
         */
        init {
            progressView.setCircled(true)
            progressView.setTextEnable(false)
            progressView.strokeWidth = ViewUtils2.dpToPx(progressView.context, 3.0f)
            progressView.setColors(
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                0x80FFFFFF.toInt(),
                0xFFFA384F.toInt(),
                0
            )
        }
    }
}
