/*
 * Shows subtitle style entries in a four-column list, loading each thumbnail and, on click, either
 * selecting the no-style entry at once or downloading the entry's footage into the subtitle
 * directory before selecting it. Each ItemHolder is the download listener for its own item:
 * onStart flags the entity as downloading and shows the progress ring, onTransfer updates
 * progress, and onEnd clears the flag and, on completion, stores the local path and passes the
 * entity to selectCallback. The isDownloading flag on the entities is the state shared by clicks
 * and these callbacks.
 */
package selnelio.medialib.module.editv2.common.input.style

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.progressive.progress.ProgressView
import selnelio.medialib.R
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.utils.ScreenUtils
import lib.base.core.download.DownloadListener2
import lib.base.core.download.manager.DownloadManager
import com.prilanor.android.utils.DensityUtils
import lib.base.core.ui.list.ListItemHolder
import lib.base.core.ui.list.MessageListEditor
import framework.core.lib.io.FileStore
import com.prilanor.android.glide.ImageLoader2
import framework.core.lib.media.storage.EffectStorage
import widget.click.ClickGuard

class InputStyleListAdapter(
        context: Context,
        private val selectCallback: ValueCallback<SubtitleEntity>
) : MessageListEditor<SubtitleEntity, InputStyleListAdapter.ItemHolder>(context) {

    /**
     * Click handling below runs only when check() on this guard returns true.
     */
    private val motionFilter by lazy { ClickGuard(500L) }

    private val downloader by lazy { DownloadManager.obtain(context) }

    private val glideLoader by lazy { ImageLoader2.obtain(context) }

    /**
     * Downloaded footage is saved in this directory under the last path segment of its URL.
     */
    private val subtitleDir by lazy { FileStore.of(EffectStorage::class.java).dir("subtitle") }

    override fun onBindLayout(position: Int): Int {
        return R.layout.media_item_input_panel_style
    }

    override fun onCreateHolder(itemView: View, position: Int): ItemHolder {
        return ItemHolder(itemView)
    }

    override fun onItemUpdate(itemHolder: ItemHolder?, data: SubtitleEntity?, position: Int) {
        super.onItemUpdate(itemHolder, data, position)
        if (itemHolder != null) {
            // The column comes from the data position modulo 4, for example position 6 gives 2 and
            // so thirdMargin; the Float margin is truncated by toInt.
            val margin = when (itemHolder.getDataPosition() % 4) {
                0 -> itemHolder.edgeMargin
                1 -> itemHolder.secondMargin
                2 -> itemHolder.thirdMargin
                else -> itemHolder.fourthMargin
            }.toInt()

            val ivPicParams = itemHolder.thumbnail.layoutParams as FrameLayout.LayoutParams
            val flProgressParams = itemHolder.progressContainer.layoutParams as FrameLayout.LayoutParams

            // 按所在列设置左边距
            ivPicParams.setMargins(margin, 0, 0, 0)
            flProgressParams.setMargins(margin, 0, 0, 0)
            // Alpha follows the entity flag, so a rebind triggered by notifyItemChanged keeps a
            // downloading item dimmed.
            itemHolder.thumbnail.alpha = if (itemHolder.item.isDownloading) 0.2f else 1f
            // The no-style entry shows a fixed drawable instead of loading a URL.
            if (itemHolder.item.isNoStyle) {
                glideLoader.load(itemHolder.thumbnail).apply {
                    placeholder(R.drawable.media_ic_edit_v2_null)
                }.commit()
            } else {
                glideLoader.load(
                        itemHolder.thumbnail,
                        itemHolder.item.imageUrl,
                        R.drawable.media_ic_edit_v2_holder, R.drawable.media_ic_edit_v2_holder
                ).commit()
            }
        }
    }

    override fun onItemClick(itemHolder: ItemHolder, data: SubtitleEntity, position: Int) {
        super.onItemClick(itemHolder, data, position)

        if (motionFilter.check()) {
            // The no-style entry needs no download, so it is selected straight away.
            if (data.isNoStyle) {
                selectCallback.onComplete(data)
            } else {

                // 找到正在下载的表情holder
                val downloadingItem = getItems(false).find {
                    it.isDownloading
                }
                var nowDownloadingHolder: ItemHolder? = null

                if (downloadingItem != null) {
                    // The holder can be null when no view is found for that position; then the
                    // block below does nothing and the other entity stays flagged.
                    nowDownloadingHolder = findHolderByPosition(findPosition(downloadingItem)) as ItemHolder?
                }

                // 如果当前有正在下载的item,并且不是自己.
                if (downloadingItem != null && downloadingItem !== data) {
                    // The flag is cleared whenever the holder is found, but the download is
                    // cancelled only when the URL is non-empty and valid.
                    if (nowDownloadingHolder != null) {
                        //取消正在下载的表情
                        downloadingItem.isDownloading = false
                        if (!TextUtils.isEmpty(downloadingItem.footageUrl) && DownloadManager.isValidUrl(downloadingItem.footageUrl)) {
                            downloader.cancel(downloadingItem.footageUrl)
                            nowDownloadingHolder.progressContainer.visibility = View.VISIBLE
                        }
                    }
                }

                //如果点击的正是正在下载的表情,直接返回.
                if (downloadingItem != null && downloadingItem === data) {
                    // Clicking the entry that is already downloading starts no second download.
                    return
                }

                //下载选中表情,并展示进度条.
                val index = itemHolder.item.footageUrl.lastIndexOf("/")
                val name = itemHolder.item.footageUrl.substring(index + 1)
                // The holder is passed as listener and the entity as tag, which the callbacks cast
                // back to SubtitleEntity.
                downloader.download(subtitleDir.absolutePath, name, itemHolder, itemHolder.item.footageUrl, false, itemHolder.item)
            }
        }
    }

    /**
     * Column margins are offsets inside a quarter-width cell; with a 1080 px screen and 180 px
     * spacing, edgeMargin is (1080 - 720) / 5 = 72, itemWidth 270, and the margins for columns 2
     * to 4 come out as 54, 36 and 18, each being the previous one plus edgeMargin minus itemWidth
     * plus spacing.
     */
    inner class ItemHolder(itemView: View) : ListItemHolder<SubtitleEntity>(itemView), DownloadListener2 {

        val thumbnail = itemView.findViewById<ImageView>(R.id.ivPic) // 表情

        val progressContainer = itemView.findViewById<FrameLayout>(R.id.flProgress) // 表情的进度条容器
        val progressView = itemView.findViewById<ProgressView>(R.id.progressView)

        //一个item的宽度
        private val itemWidth = ScreenUtils.getScreenSize(context).width / 4f

        //两个item之间间距的大小
        private val itemSpacing = ViewUtils.dpToPx(63)

        //第一个item距离左侧以及最后一个item距离右侧的间距大小
        val edgeMargin = (ScreenUtils.getScreenSize(context).width - itemSpacing * 4) / 5f

        // 第2列的左边距
        val secondMargin = 2 * edgeMargin - itemWidth + itemSpacing

        // 第3列的左边距
        val thirdMargin = secondMargin + edgeMargin - itemWidth + itemSpacing

        // 第4列的左边距
        val fourthMargin = edgeMargin + thirdMargin - itemWidth + itemSpacing

        init {
            //设置一个item的宽度
            itemView.layoutParams.width = ScreenUtils.getScreenSize(context).width / 4
            progressView.setCircled(true)
            progressView.setStrokeWidth(DensityUtils.dip2px(progressView.context, 3f))
            progressView.setColors(0, 0,
                    0x80FFFFFF.toInt(),
                    0xFFFA384F.toInt(), 0)
            progressView.setTextEnable(false)
        }

        override fun onStart(state: CacheState) {
            // The cast relies on the tag being the entity passed to download.
            val tag = (state.tag as SubtitleEntity)
            tag.isDownloading = true
            progressContainer.visibility = View.VISIBLE
            thumbnail.alpha = 0.2f
            // Rebinding makes onItemUpdate reapply alpha from the flag.
            notifyItemChanged(dataPosition)
        }

        override fun onTransfer(state: CacheState) {
            progressView.setProgress(state.progress)
            notifyItemChanged(dataPosition)
        }

        /**
         * Runs whether or not the download completed; only a complete download sets localPath and
         * selects the entity.
         */
        override fun onEnd(state: CacheState) {
            val tag = (state.tag as SubtitleEntity)
            tag.isDownloading = false
            progressContainer.visibility = View.GONE
            thumbnail.alpha = 1f
            // 下载完成
            if (state.isComplete) {
                tag.localPath = state.fullAbsolutePath
                // 选择该表情
                selectCallback.onComplete(tag)
            }
            notifyItemChanged(dataPosition)
        }

    }

}
