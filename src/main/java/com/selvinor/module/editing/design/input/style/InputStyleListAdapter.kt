/*
 * Shows subtitle styles four to a row and turns a click into a chosen style. An empty style goes
 * straight to the callback; any other style has its footage downloaded into the subtitle directory
 * and is reported once the download completes. Each holder is the download's listener: it flips
 * the item's isDownloading flag, the progress overlay and the picture alpha, then requests a
 * rebind. onBindItem rebuilds margin and alpha from position and state. Clicks pass through a 500
 * ms throttle, and at most one tracked download is cancelled per click.
 */
package com.selvinor.module.editing.design.input.style

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.file.WorkspaceManager
import com.prilanor.android.progressive.progress.ProgressView
import com.selvinor.module.editing.R
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import download.listener.TaskListener
import app.download.DownloadManager
import app.cache.MediaFileManager
import app.gesture.ClickThrottle
import app.glide.target.GlideRequestFactory
import app.handler.SystemInfo
import app.recycler.adapter.CheckableAdapter
import app.recycler.adapter.ItemHolder
import app.ui.effect.ViewUtils2
import app.util.AppUtils

class InputStyleListAdapter constructor(
    context: Context,
    val callback: ValueCallback<SubtitleEntity>
) : CheckableAdapter<SubtitleEntity, InputStyleListAdapter.StyleViewHolder>(context) {

    /**
     * Clicks arriving while checkInterval returns false are dropped without any effect.
     */
    val motionFilter by lazy { ClickThrottle(500) }

    override fun getLayoutRes(viewType: Int): Int = R.layout.media_item_input_panel_style

    override fun createViewHolder(itemView: View, viewType: Int): StyleViewHolder
            = StyleViewHolder(itemView)

    override fun onItemClick(holder: StyleViewHolder, entity: SubtitleEntity, position: Int) {
        if (motionFilter.checkInterval()) {
            // 空样式
            if (entity.isNoStyle) {
                callback.onComplete(entity)
            } else {
                // Finds the first item flagged isDownloading; the cast allows a null holder, in
                // which case its progress overlay is simply not hidden.
                var lastDownloading: SubtitleEntity? = null
                var lastHolder: StyleViewHolder? = null
                items@ for (item in getItems(false)) {
                    if (item.isDownloading) {
                        lastDownloading = item
                        lastHolder = findHolder(indexOfItem(item)) as StyleViewHolder?
                        break@items
                    }
                }

                // 取消上一个下载任务
                if (lastDownloading != null && lastDownloading !== entity) {
                    // The flag is cleared even when no cancel is issued, so the old item shows
                    // full alpha on its next bind.
                    lastDownloading.isDownloading = false
                    // The local cancel is sent only for a non-empty URL that the manager still
                    // reports as downloading.
                    if (!TextUtils.isEmpty(lastDownloading.footageUrl) && DownloadManager.isDownloading(lastDownloading.footageUrl)) {
                        downloader.cancelLocal(lastDownloading.footageUrl)
                        lastHolder?.progressLayout?.visibility = View.GONE
                    }
                }

                // Example: A is downloading and A is clicked again, so nothing is enqueued; B is
                // clicked instead, so A is cancelled above and B is enqueued.
                val needDownload = !(lastDownloading != null && lastDownloading === entity)

                if (needDownload) {
                    // 下载样式
                    val holderItem = holder.item2
                    // The file name is the URL text after the last slash, e.g. ".../s/bold.zip"
                    // gives "bold.zip"; with no slash, lastIndexOf is -1 and the whole URL is
                    // used. The holder listens, and item2 is the tag that onStart and onEnd read
                    // back.
                    downloader.enqueueTask(
                        subtitleDir.absolutePath,
                        holderItem.footageUrl.substring(holderItem.footageUrl.lastIndexOf("/") + 1),
                        holder,
                        holderItem.footageUrl,
                        false, holder.item2
                    )
                }
            }
        }
    }

    override fun onBindItem(holder: StyleViewHolder?, entity: SubtitleEntity, position: Int) {
        holder ?: return
        // The column is position mod 4, e.g. position 6 gives 2 and offsetSecond; picture and
        // progress overlay get the same left margin so the overlay covers the picture.
        val mOffset: Int = ((if (holder.getItemPosition() % 4 == 0) {
            holder.gap
        } else if (holder.getItemPosition() % 4 == 1) {
            holder.offsetFirst
        } else if (holder.getItemPosition() % 4 == 2) {
            holder.offsetSecond
        } else {
            holder.offsetThird
        })).toInt()

        val layoutParams1 = holder.picture.layoutParams as FrameLayout.LayoutParams
        val layoutParams2 = holder.progressLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams1.setMargins(mOffset, 0, 0, 0)
        layoutParams2.setMargins(mOffset, 0, 0, 0)
        // Holders are recycled and onStart dims the picture to 0.2, so every bind sets the alpha
        // from the item's download state.
        holder.picture.alpha = if (entity.isDownloading) 0.2f else 1.0f

        // Styles other than the empty one load imageUrl with 4 dp rounded corners, passing the
        // holder drawable in both drawable slots.
        if (holder.item2.isNoStyle) {
            val noneRes = R.drawable.media_ic_edit_v2_null
            glideLoader.load(holder.picture).apply {
                setFallback(noneRes)
                submit()
            }
        } else {
            val holderRes = R.drawable.media_ic_edit_v2_holder
            glideLoader.buildRequest(holder.picture, holder.item2.imageUrl, holderRes, holderRes).apply {
                roundCorners(AppUtils.dpToPx(4))
                submit()
            }
        }
    }

    inner class StyleViewHolder constructor(itemView: View) :
        ItemHolder<SubtitleEntity>(itemView), TaskListener {

        val picture: ImageView = itemView.findViewById(R.id.ivPic)
        val progressLayout: FrameLayout = itemView.findViewById(R.id.flProgress)
        val progressView: ProgressView = itemView.findViewById(R.id.progressView)

        val columnWidth = SystemInfo.getScreenSize(appContext).width / 4f
        val padding = AppUtils.dpToPx(63).toFloat()

        // 各列图片的左边距
        val gap = (SystemInfo.getScreenSize(appContext).width - padding * 4) / 5f
        /**
         * Each row is treated as four slots of width padding with five equal gaps. Example: width
         * 1080 and padding 189 give gap 64.8, column 270, offsets 48.6, 32.4, 16.2; column 1 then
         * starts at 270 + 48.6 = 318.6 = 64.8 + 189 + 64.8.
         */
        val offsetFirst = gap * 2 - columnWidth + padding
        val offsetSecond = offsetFirst + gap - columnWidth + padding
        val offsetThird = gap + offsetSecond - columnWidth + padding

        init {
            // Integer quarter of the screen, so each row holds the columnWidth the offsets assume.
            itemView.layoutParams.width = SystemInfo.getScreenSize(appContext).width / 4

            progressView.setCircled(true)
            progressView.setStrokeWidth(ViewUtils2.dpToPx(progressView.context, 3.0f))
            progressView.setColors(0, 0, -2130706433, -378801, 0)
            progressView.setTextEnable(false)
        }

        /**
         * The item is taken from the task tag, not from the holder, since the holder may be
         * rebound to another item mid-download.
         */
        override fun onStart(cacheState: CacheState) {
            val item = cacheState.tag as SubtitleEntity
            item.isDownloading = true
            progressLayout.visibility = View.VISIBLE
            picture.alpha = 0.2f
            // The rebind runs onBindItem, which reapplies alpha from the flag set here.
            notifyItemChanged(itemPosition)
        }

        override fun onTransfer(cacheState: CacheState) {
            progressView.progress = cacheState.progress
            notifyItemChanged(itemPosition)
        }

        /**
         * The flag and overlay are reset on every end, finished or not; only a complete download
         * stores localPath and reports the item.
         */
        override fun onEnd(cacheState: CacheState) {
            val item = cacheState.tag as SubtitleEntity
            item.isDownloading = false
            progressLayout.visibility = View.GONE
            picture.alpha = 1.0f
            if (cacheState.isComplete) {
                item.localPath = cacheState.fullAbsolutePath
                callback.onComplete(item)
            }
            notifyItemChanged(itemPosition)
        }
    }


    /**
     * Resolved on the first enqueue, which writes into this directory.
     */
    val subtitleDir by lazy {
        WorkspaceManager.get(MediaFileManager::class.java).getDir("subtitle")
    }
    val downloader by lazy { DownloadManager.create(context) }

    val glideLoader by lazy {
        GlideRequestFactory.from(context)
    }
}
