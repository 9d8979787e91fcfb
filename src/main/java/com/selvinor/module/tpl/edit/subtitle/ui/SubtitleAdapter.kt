/*
 * Shows subtitle styles in a checkable list, with a thumbnail, a spinning loader while a style's
 * footage downloads, and a VIP tag. Each click is tracked, then throttled, then cancels any other
 * subtitle's running download, then starts a SubtitleDownloadTask either directly or through a VIP
 * or post-paid dialog. The adapter is also the download listener: onStart and onEnd set the
 * entity's isDownloading flag, and a completed download stores the local path and reports the
 * entity to the callback. Footage files are looked up by the last path segment of their URL inside
 * the workspace "subtitle" directory.
 */
package com.selvinor.module.tpl.edit.subtitle.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.file.WorkspaceManager
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.view.common.RotateImageView
import com.selvinor.SelneLio.model.postpaid.PayDialogMaterialInfo
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.track.BuyEventHelper
import com.selvinor.SelneLio.track.VideoMaterialType
import selnelio.medialib.R
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import app.cache.MediaFileManager
import app.download.DownloadManager
import app.gesture.ClickThrottle
import app.glide.target.GlideRequestFactory
import app.recycler.adapter.CheckableAdapter
import app.recycler.adapter.ItemHolder
import app.track.MaterialTrack
import app.track2.EditTrackKits
import app.tpl.subtitle.binding.NotifySubtitleAdapterThenRun
import app.tpl.subtitle.binding.NotifySubtitleAdapterThenRunSecond
import app.tpl.subtitle.binding.SubtitleDownloadTask
import download.listener.TaskListener
import java.util.ArrayList

class SubtitleAdapter(
    val fragment: EditSubtitleFragment,
    val callback: EditSubtitleFragment.Callback
) : CheckableAdapter<SubtitleEntity, SubtitleAdapter.SubtitleHolder>(
    fragment.theActivity
), TaskListener {

    @AutoWired
    @Transient
    var accountApi: AccountAPI = AccountService

    /**
     * Created on first use from the adapter's context and read through the downloader property.
     */
    private val downloaderLazy = lazy { DownloadManager.create(context) }

    private val imageLoaderLazy = lazy { GlideRequestFactory.from(fragment) }

    val subtitleDirLazy = lazy {
        WorkspaceManager.get(MediaFileManager::class.java).getDir("subtitle")
    }

    /**
     * One 500 ms gate is shared by all item clicks, not kept per row.
     */
    private val motionFilterLazy = lazy {
        ClickThrottle(500L)
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.media_item_edit_subtitle
    }

    override fun createViewHolder(view: View, viewType: Int): SubtitleHolder {
        return SubtitleHolder(view)
    }

    override fun onBindItem(holder: SubtitleHolder, item: SubtitleEntity, position: Int) {
        val task = imageLoaderLazy.value.load(holder.thumbnailView)
        task.params.url = item.imageUrl
        task.setFallback(R.color.gray_3839)

        // For example, a footageUrl of "a/b/c.zip" gives "c.zip"; with no slash, lastIndexOf
        // returns -1 and the whole URL is used.
        val fileName = item.footageUrl.substring(item.footageUrl.lastIndexOf("/") + 1)
        // The loader follows the download manager's state rather than item.isDownloading, so a
        // rebound row shows whether that file is really downloading.
        val isDownLoading = downloader.getStateByName(
            subtitleDirLazy.value.absolutePath,
            fileName,
            item.footageUrl
        ).isDownloading
        if (isDownLoading) {
            holder.loadingView.visibility = View.VISIBLE
        } else {
            holder.loadingView.visibility = View.GONE
        }

        if (item.isVipCaption) {
            holder.vipTagView.visibility = View.VISIBLE
        } else {
            holder.vipTagView.visibility = View.GONE
        }
    }

    inner class SubtitleHolder(itemView: View) : ItemHolder<SubtitleEntity>(itemView) {

        val thumbnailView = itemView.findViewById(R.id.ivIcon) as ImageView
        val loadingView = itemView.findViewById(R.id.rivLoading) as RotateImageView
        val vipTagView = itemView.findViewById(R.id.ivVipTag) as ImageView

    }

    override fun onItemClick(holder: SubtitleHolder, item: SubtitleEntity, position: Int) {

        // Tracking happens before the throttle check, so clicks that are later ignored are still
        // recorded.
        MaterialTrack.trackMaterialUse(
            fragment,
            item.isVipCaption,
            item.id,
            item.name,
            VideoMaterialType.SUBTITLE
        )

        // Ignore clicks that come too quickly after the previous one
        if (!motionFilterLazy.value.checkInterval())
            return

        var downloadingTemp: SubtitleEntity? = null
        var needCancel: SubtitleHolder? = null
        // Finds the first item flagged as downloading and its holder; the holder can be null when
        // the row isn't bound, which is why the cancel code below uses null-aware calls.
        for (sub in getItems(false)) {
            if (sub.isDownloading) {
                downloadingTemp = sub
                val index = indexOfItem(downloadingTemp)
                needCancel = findHolder(index)
                break
            }
        }

        // Cancel a download still running for another subtitle
        if (downloadingTemp == null || downloadingTemp !== item) {
            downloadingTemp?.isDownloading = false
            if (!TextUtils.isEmpty(downloadingTemp?.footageUrl)) {
                if (DownloadManager.isDownloading(downloadingTemp?.footageUrl)) {
                    downloader.cancelLocal(downloadingTemp?.footageUrl)
                    needCancel?.loadingView?.visibility = View.GONE
                }
            }
        }

        // Clicking the subtitle that is already downloading stops here, so its download keeps
        // running.
        if (downloadingTemp === item)
            return

        val downloadTask = SubtitleDownloadTask(item, this)
        // Free subtitles, VIP accounts and the post-paid flow download at once; otherwise a
        // buy-page entry is tracked and a dialog is shown instead.
        if (!item.isVipCaption || accountApi.isVip || callback.isPostPaidProcess) {
            downloadTask.run()
            return
        }

        BuyEventHelper.trackEnterBuyPage(fragment, if (EditTrackKits.isClipMode()) BuyEntrance.CLIP_MATERIAL else BuyEntrance.MATERIAL)

        // With theme info, the post-paid dialog lists the clicked item's image and receives the
        // download task wrapped in NotifySubtitleAdapterThenRunSecond; otherwise the VIP dialog
        // receives it wrapped in NotifySubtitleAdapterThenRun.
        if (callback.hasThemeInfo()) {
            val triadLabel = callback.getPayManager().buildPostPaidInfo()
            val data = ArrayList<PayDialogMaterialInfo>().apply {
                add(
                    PayDialogMaterialInfo(
                        item.imageUrl,
                        true,
                        0
                    )
                )
            }
            fragment.callback.showPostPaidDialog(triadLabel, data, NotifySubtitleAdapterThenRunSecond(this, downloadTask))
            return
        }
        fragment.callback.showVipDialog( NotifySubtitleAdapterThenRun(this, downloadTask))
    }

    val downloader: DownloadManager
        get() = downloaderLazy.value

    override fun onStart(state: CacheState) {
        // The cast assumes every task reporting to this listener carries a SubtitleEntity tag; any
        // other tag throws ClassCastException.
        val entity = state.tag as SubtitleEntity
        entity.isDownloading = true
    }

    override fun onTransfer(state: CacheState) {
    }

    override fun onEnd(state: CacheState) {
        val entity = state.tag as SubtitleEntity
        // The flag is cleared on every end, but only a completed download sets localPath and calls
        // onSubtitleChanged, so a failed or cancelled one leaves localPath unchanged.
        entity.isDownloading = false
        if (state.isComplete) {
            entity.localPath = state.fullAbsolutePath
            callback.onSubtitleChanged(entity)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
