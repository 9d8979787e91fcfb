/*
 * Lists stickers in a single-check grid and decides what a tap does. Tapping the import entry
 * opens the album for one picture. Tapping a remote sticker builds an ApplyStickerTask, which runs
 * at once or waits behind a VIP request. While binding a row, the sticker path and the download
 * manager's cache state decide whether the progress ring shows. As DownloadListener2, the adapter
 * draws download progress only on currentHolder, and at the end it stores the file path and
 * reports the sticker.
 */
package selnelio.medialib.module.editv2.material

import android.view.View
import android.widget.ImageView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.entity.album.AlbumConfig
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.media.content.MediaScanner
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.view.recycler.CheckMode
import selnelio.medialib.R
import selnelio.medialib.R2
import selnelio.medialib.module.edit.sticker.StickerInfo
import kotlin.math.min
import lib.core.base.download.DownloadListener2
import lib.core.base.download.manager.DownloadManager
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter
import framework.core.lib.media.storage.EffectStorage
import framework.core.lib.io.FileStore
import widget.click.ClickGuard
import app.recycler.adapter.ItemHolder
import com.prilanor.android.utils.DensityUtils
import media.core.module.edit.material.ApplyStickerTask
import media.core.module.edit.material.VipCheckCallback
import media.core.stats.Analytics

class MaterialAdapter(
    val listFragment: MaterialListFragment,
    val callback: MediaMaterialFragment.MaterialCallback
) : BaseListAdapter<StickerInfo, MaterialAdapter.VH>(listFragment.theActivity), DownloadListener2 {

    @Transient
    @AutoWired
    var accountApi = Componentization.get(AccountAPI::class.java)

    @Transient
    @AutoWired
    var albumApi = Componentization.get(AlbumAPI::class.java)

    /**
     * Directory where sticker files are cached; getCacheState looks up each remote sticker's file
     * here.
     */
    private val stickerPath by lazy {
        FileStore.of(EffectStorage::class.java)
            .getDir("sticker").absolutePath
    }

    private val glideLoader by lazy {
        ImageLoader2.with(component)
    }

    private val downloader by lazy {
        DownloadManager.getInstance(context)
    }

    // Holder whose download progress is shown
    var currentHolder: VH? = null

    init {
        checkMode = CheckMode.Single
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.media_item_material_list
    }

    override fun onCreateHolder(itemView: View, viewType: Int): ItemHolder =
        VH(itemView, component)

    /**
     * super runs before the ClickGuard check, so base click handling still happens when a rapid
     * repeat click is rejected.
     */
    override fun onItemClick(holder: VH, item: StickerInfo?, position: Int) {
        super.onItemClick(holder, item, position)
        if (!ClickGuard.canClick())
            return

        // item!! throws if the clicked row has no item; a missing category is logged as an empty
        // name.
        Analytics.logClick(
            id = item!!.id,
            name = item.name,
            categoryName = item.category?.name ?: ""
        )

        // The album filter keeps only files that pass the default filter and whose shorter side is
        // over 50 px, so a 40x800 image is hidden.
        if (item.isImportLocal) {
            val config = AlbumConfig(
                4, 0, 1, 1, 1, true, false,
                object : MediaScanner.MediaFilter {
                    override fun onFilter(file: MediaFile) =
                        file.defaultFilter(true) && min(file.width, file.height) > 50
                }
            )
            config.selector = object : AlbumConfig.AlbumSelector() {}
            albumApi.openAlbum(component, config).then(object : ValueCallback<ArrayList<MediaFile>?> {
                override fun onComplete(value: ArrayList<MediaFile>?) {
                    // A cancelled pick (null) or an empty list does nothing; only the first
                    // selected file becomes a local sticker.
                    value ?: return

                    if (value.isEmpty())
                        return

                    val selected = value[0]
                    callback.onStickerPicked(StickerInfo.createLocalSticker(selected))
                }
            })
        } else {

            val task = ApplyStickerTask(this, item, position, holder)
            // A VIP sticker tapped by a non-VIP account is not applied directly; the task is
            // wrapped in VipCheckCallback and passed to the VIP request. All other stickers run
            // the task now.
            if (item.isVipTicker && accountApi.isVip.not())
                listFragment.getCallback().requestVip(VipCheckCallback(this, task))
            else
                task.run()
        }
    }

    /**
     * Always returns true, whatever the base class returned.
     */
    override fun onItemCheckChange(item: StickerInfo?, position: Int, isAdd: Boolean): Boolean {
        super.onItemCheckChange(item, position, isAdd)
        return true
    }

    /**
     * Binding has three cases: the import entry shows the add icon; a local sticker loads its file
     * path; a remote sticker shows the VIP badge and download state.
     */
    override fun onItemUpdate(holder: VH, item: StickerInfo?, position: Int) {
        super.onItemUpdate(holder, item, position)
        if (holder.item!!.isImportLocal) {
            holder.ivVip.visibility = View.GONE
            holder.progressView.visibility = View.GONE
            holder.ivThumb.setImageResource(R.mipmap.media_ic_edit2_add_local)
        } else {

            // Padding is reset because holders are recycled between the import entry and sticker
            // rows.
            holder.ivThumb.setPadding(0, 0, 0, 0)

            if (holder.item!!.isLocalSticker) {
                holder.ivVip.visibility = View.GONE
                holder.progressView.visibility = View.GONE

                val request = glideLoader.forView(holder.ivThumb)
                request.loadPath(holder.item!!.localPath)
                request.options.placeholder = R.color.gray_3839

            } else {

                holder.ivVip.visibility = if (holder.item!!.isVipTicker)
                    View.VISIBLE
                else View.GONE

                // 下载状态检测
                val url = holder.item!!.footageUrl
                // The cache filename is the URL text after the last slash: "a/b/c.png" gives
                // "c.png". A URL with no slash gives 0 and uses the whole string.
                val startIndex = url.lastIndexOf("/") + 1
                val filename = url.substring(startIndex)

                val cacheState = downloader.getCacheState(
                    stickerPath,
                    filename,
                    url
                )

                // A finished cached file wins over an active download, so a completed sticker
                // never shows the ring.
                when {
                    cacheState.isComplete -> {
                        holder.progressView.visibility = View.GONE
                    }

                    DownloadManager.isDownloading(url) -> {
                        holder.progressView.visibility = View.VISIBLE
                    }
                    else -> {
                        holder.progressView.visibility = View.GONE
                    }
                }

                val request = glideLoader.load(holder.ivThumb, holder.item!!.imageUrl)
                request.options.placeholder = R.drawable.media_ic_edit_v2_holder
                request.start()
            }
        }
    }

    /**
     * A new download starts the current holder's ring from zero.
     */
    override fun onStart(downloadInfo: CacheState) {
        currentHolder?.apply {
            progressView.visibility = View.VISIBLE
            progressView.setProgress(0f)
        }
    }

    override fun onTransfer(downloadInfo: CacheState) {
        currentHolder?.apply {
            progressView.setProgress(downloadInfo.progress)
        }
    }

    /**
     * The download tag must be the StickerInfo; another type throws ClassCastException.
     */
    override fun onEnd(downloadInfo: CacheState) {
        val info = downloadInfo.tag as StickerInfo
        if (downloadInfo.isComplete) {
            currentHolder?.progressView?.visibility = View.GONE
            // The downloaded file serves as both the sticker and its thumbnail before the item is
            // checked and reported.
            info.localPath = downloadInfo.fullAbsolutePath
            info.thumbPath = downloadInfo.fullAbsolutePath
            check(info)
            callback.onStickerPicked(info)
        } else {
            currentHolder?.progressView?.visibility = View.GONE
        }
        // Cleared on success and failure, so later callbacks cannot draw on a stale row.
        currentHolder = null
    }

    inner class VH(itemView: View, component: ViewComponent) : LocalRvHolderBase<StickerInfo>(itemView, component) {

        @BindView(R2.id.ivThumb)
        lateinit var ivThumb: ImageView

        @BindView(R2.id.ivVip)
        lateinit var ivVip: ImageView

        @BindView(R2.id.progressView)
        lateinit var progressView: ProgressView

        /**
         * Views are already bound when this block runs; the ring is drawn circular, without text,
         * with a 3 dp stroke.
         */
        init {
            progressView.apply {
                setCircled(true)
                setTextEnable(false)
                setStrokeWidth(DensityUtils.dp2px(context, 3f))
                setColors(0, 0, 0x80FFFFFF.toInt(), 0xFFFA384F.toInt(), 0)
            }
        }
    }
}
