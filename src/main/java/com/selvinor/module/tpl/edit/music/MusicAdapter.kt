/*
 * Backs the music list. It starts with two fixed rows: the music library entry ("lib") at position
 * 0 and the no-music entry ("null") at position 1. Later rows come from addItem, addAll or
 * selectMusic, and init also requests the first page of cloud music, handing the result to
 * MusicListCallback. A tap or selectMusic checks a row whose file verifies locally; otherwise it
 * starts the download through the shared DownloadCallback, which drives the progress views and
 * posts ScrollToMusicTask once the music is prepared. Checking passes through allowCheck, which
 * forwards each candidate to the EditMusicListener together with the flag that selectMusic sets.
 */
package com.selvinor.module.tpl.edit.music

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.view.core.checked.CheckTextView
import com.prilanor.android.view.recycler.CheckMode
import com.selvinor.SelneLio.track.VideoMaterialType

import selnelio.medialib.R
import selnelio.medialib.media.meta.MusicInfo

import app.dialog.ComponentCallback2
import app.gesture.ClickThrottle
import com.prilanor.android.image.ImageLoader
import app.http.core.CacheConfig
import com.prilanor.android.utils.DisplayUtils
import app.recycler.adapter.CheckableAdapter
import app.recycler.adapter.ItemHolder
import app.tpl.edit.music.MusicListCallback
import app.tpl.edit.music.ScrollToMusicTask
import app.track.MaterialTrack

import app.media.effect2.CloudMusicCallback
import app.media.effect2.MediaHttpClient

import java.util.concurrent.TimeUnit

/**
 * 功能：音乐列表
 *
 */
class MusicAdapter(private val component: ViewComponent,
                   private var listener: EditMusicFragment.EditMusicListener?
): CheckableAdapter<MusicInfo, MusicAdapter.MusicViewHolder>(component.theActivity) {
    companion object {
        /**
         * Offset of the first fixed row. selectMusic inserts at BASE_INDEX + 2, just after the
         * "lib" and "null" rows.
         */
        const val BASE_INDEX = 0
    }

    private val imageLoader = ImageLoader.from(component)
    private val downloadCallback = DownloadCallback()
    private val clickGuard = ClickThrottle(500)
    private val radius = lazy { DisplayUtils.dpToPx(context, 4f) }
    /**
     * One-shot value passed as byUser to the next onMusicSelected call from allowCheck.
     * selectMusic sets it and allowCheck resets it to false.
     */
    private var notifyListener = false
    var loaded = false

    init {
        setCheckMode(CheckMode.Single)
        addItem(MusicInfo("lib", null, null, null, null))
        addItem(MusicInfo("null", null, null, null, null))
        loaded = true
        // 加载网络音乐
        val client = MediaHttpClient(component)
        // Requests page 1 with 20 items of type "music", using a one-minute cache config.
        client.engine.get(
            CacheConfig.of(1, TimeUnit.MINUTES, true),
            client.generateAPIUrl("music/intro"),
            KeyValuePair.convert2Map(
                KeyValuePair("isInApp", "0"),
                KeyValuePair("type", "music"),
                KeyValuePair("page", "1"),
                KeyValuePair("pagesize", 20.toString())
            ),
            CloudMusicCallback(client, MusicListCallback(this))
        )

        val visibilityCallback = object : ComponentCallback2() {
            override fun onUserVisibleHint(visible: Boolean) {
                if (visible && !loaded) {
                    getItems(false).forEach { "cloud" == it.tag }
                }
            }
        }
        component.addCallback(visibilityCallback, visibilityCallback)
    }

    override fun getLayoutRes(viewType: Int) = R.layout.media_item_edit_music

    override fun createViewHolder(contentView: View, viewType: Int) = MusicViewHolder(contentView)

    override fun onBindItem(holder: MusicViewHolder, item: MusicInfo, position: Int) {
        // Rows are styled by tag. Only the final branch, for tags other than "lib", "null",
        // "native" and "designer", shows download state, and the "lib" row never shows the check
        // mark.
        when(item.tag) {
            "lib" -> { // 音乐库
                imageLoader.load(holder.icon).setFallback(R.mipmap.media_edit_music_lib)
                holder.nameView.text = component.getAppString(R.string.tpl_music_lib_title)
                holder.progressView.visibility = View.GONE
                holder.downloadTag.visibility = View.GONE
                holder.checkedView.visibility = View.GONE
                holder.nameView.isChecked = isPositionChecked(position)
            }

            "null" -> {
                imageLoader.load(holder.icon).setFallback(R.mipmap.media_edit_no_music)
                holder.nameView.text = component.getAppString(R.string.tpl_video_edit_no_soundtrack)
                holder.downloadTag.visibility = View.GONE
                holder.progressView.visibility = View.GONE
                holder.checkedView.visibility = if (!isPositionChecked(position)) View.GONE else View.VISIBLE
                holder.nameView.isChecked = isPositionChecked(position)
            }

            "native", "designer" -> {
                val request = imageLoader.load(holder.icon)
                request.params.url = item.thumbnail
                request.setFallback(R.drawable.media_edit_music_cover_default)
                request.circleCrop()

                holder.nameView.text = item.name
                holder.downloadTag.visibility = View.GONE
                holder.progressView.visibility = View.GONE
                holder.checkedView.visibility = if (!isPositionChecked(position)) View.GONE else View.VISIBLE
                holder.nameView.isChecked = isPositionChecked(position)
            }

            else -> {
                // An empty URL is passed when the item has no cover of its own, with the default
                // cover set as fallback.
                val imagePath = if (item.hasMusicCove) item.thumbnail else ""
                val request = imageLoader.load(holder.icon)
                request.params.url = imagePath
                request.setFallback(R.drawable.media_edit_music_cover_default)
                request.roundCorners(radius.value)

                holder.nameView.text = item.name
                // The download tag shows only for items that are neither downloaded nor
                // downloading; the progress ring shows only while downloading.
                holder.downloadTag.visibility = if (!item.isDownloaded && !item.isDownloading) View.VISIBLE else View.GONE
                holder.progressView.visibility = if (item.isDownloading) View.VISIBLE else View.GONE
                holder.checkedView.visibility = if (!isPositionChecked(position)) View.GONE else View.VISIBLE
                holder.nameView.isChecked = isPositionChecked(position)
            }
        }
    }

    override fun onItemClick(holder: MusicViewHolder, item: MusicInfo, position: Int) {
        // 音乐素材数据埋点
        MaterialTrack.trackMaterialUse(
            component,
            false,
            item.id,
            item.name,
            VideoMaterialType.MUSIC
        )
        // A click acts only when it passes the throttle, on a row not already checked and not
        // mid-download.
        if (clickGuard.checkInterval() && !isPositionChecked(position) && !item.isDownloading) {
            // 取消所有的音乐任务，强制切换音乐
            getItems(false).forEach { it.cancel() }

            if (item.verify()) { // 本地存在
                changeCheck(position, true, false)
                // The row shrinks from scale 1 to 0.9 and back over 200 ms as feedback for the
                // check.
                ObjectAnimator.ofPropertyValuesHolder(
                    holder.itemView,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1f)
                ).apply { duration = 200 /* ms */ }.start()
            } else { // 音乐在线资源,等待下载
                // The item is not available locally, so the row is not checked here. Preparation
                // starts, and the row is rebound so its progress ring appears.
                item.prepare(context, downloadCallback) // 准备音乐
                notifyItemChanged(position) // 更新进度
            }
        }
    }

    /**
     * The listener hears about each item passed here, with the current notifyListener value,
     * before the tag decides. Returning false for "lib" keeps the library row from ever being
     * checked.
     */
    override fun allowCheck(item: MusicInfo, position: Int, user: Boolean): Boolean {
        super.allowCheck(item, position, user)
        listener?. onMusicSelected(item, notifyListener)
        notifyListener = false
        return "lib" != item.tag
    }

    /**
     * Puts item into the list and checks its row if its file verifies. When its id matches an
     * existing row, that row's start, name and music are updated. Otherwise the list is rebuilt
     * with the item at index 2, replacing an "import" row there. For example, [lib, null, import
     * X, A] plus new Y becomes [lib, null, Y, A], and [lib, null, A] becomes [lib, null, Y, A].
     */
    fun selectMusic(item: MusicInfo, inspectListener: Boolean) {
        notifyListener = inspectListener

        fun findSelectedMusic(): List<MusicInfo> {
            val items = getItems(true)
            if (items.size > 2 && "import" == items[BASE_INDEX + 2].tag)
                items.removeAt(BASE_INDEX + 2)
            items.add(BASE_INDEX + 2, item)
            return items
        }

        if (!item.isDownloaded) item.prepare(context, downloadCallback)

        val index = indexOfMusic(item)
        when {
            // clearAll followed by addAll replaces the rows with the edited list, and indexOfItem
            // then gives the new row's position.
            index < 0 -> { val items = findSelectedMusic(); clearAll(); addAll(items); indexOfItem(item) }
            else -> index.also { getItem(it).start = item.start; getItem(it).name = item.name }
        }.also { finalIdx ->
            getItem(finalIdx).setMusic(item)
            if (item.verify()) {
                // A row that was already checked gets a direct onMusicSelected(item, false) call,
                // since its music changed while it stayed selected.
                if (getCheckedPositions().contains(finalIdx)) {
                    listener?. onMusicSelected(item, false)
                }
                checkPosition(finalIdx)
                notifyItemChanged(finalIdx)
            }
        }
    }

    /**
     * Matches by id only. An empty or null id gives -1, so such items always take the rebuild path
     * in selectMusic.
     */
    fun indexOfMusic(music: MusicInfo) = when {
        TextUtils.isEmpty(music.id) -> -1
        else -> getItems(false).indexOfFirst { music.id == it.id }
    }

    /**
     * Each callback finds the row with indexOfItem and updates views only when findHolder returns
     * a holder; a null holder skips the update.
     */
    private inner class DownloadCallback : MusicInfo.MusicCallback {
        override fun onPrepared(music: MusicInfo) {
            component.postView(ScrollToMusicTask(this@MusicAdapter, music))
        }

        override fun onProgress(music: MusicInfo, progress: Float) {
            val position = indexOfItem(music)
            (findHolder(position) as MusicViewHolder?)?.apply { progressView.updateProgress(progress) }
        }

        override fun onDownloadStart(music: MusicInfo) {
            val position = indexOfItem(music)
            (findHolder(position) as MusicViewHolder?)?.apply {
                downloadTag.visibility = View.GONE
                progressView.visibility = View.VISIBLE
                progressView.updateProgress(0f)
            }
        }

        override fun onFinish(music: MusicInfo, success: Boolean) {
            // A failure shows a toast. On either outcome the progress ring is hidden and the
            // download tag shown again.
            if (!success) component.showToast(component.getAppString(R.string.download_failure))

            val position = indexOfItem(music)
            (findHolder(position) as MusicViewHolder?)?.apply {
                downloadTag.visibility = View.VISIBLE
                progressView.visibility = View.GONE
            }
        }
    }

    inner class MusicViewHolder(itemView: View): ItemHolder<MusicInfo>(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.ivIcon)
        val checkedView: View = itemView.findViewById(R.id.vChecked)
        val downloadTag: ImageView = itemView.findViewById(R.id.ivDownTag)
        val progressView: ProgressView = itemView.findViewById(R.id.downProgress)
        val nameView: CheckTextView = itemView.findViewById(R.id.ctvMusicName)

        init {
            // 0xFFFA384F is above Int.MAX_VALUE, so Kotlin types it as Long, and toInt() keeps its
            // low 32 bits as a color int.
            progressView.setColors(0, 0, 0x55FFFFFF.toInt(), 0xFFFA384F.toInt(), 0)
            progressView.setTextEnable(false)
            progressView.setCircled(true)
        }
    }
}
