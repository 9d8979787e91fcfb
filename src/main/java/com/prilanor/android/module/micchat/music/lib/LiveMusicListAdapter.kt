/*
 * Shows a single-select list of music items and drives each row's action label through download,
 * add and added states. The state comes from the downloader's cache entry for the item's URL in
 * the "liveMusic" directory. Tapping the download label enqueues the file with this adapter as the
 * task listener. The onStart, onTransfer and onEnd callbacks then find the row for the item
 * carried as the task tag and switch it between the progress ring and the label. A completed
 * download on a visible pager is forwarded to onTagClick as if the row were tapped, and selection
 * is read from and written to pager.listener.
 */
package com.prilanor.android.module.micchat.music.lib

import android.annotation.SuppressLint
import com.prilanor.android.common.widget.component
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.entity.MMusicDetail
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.view.core.checked.CheckImageView
import com.prilanor.android.view.recycler.CheckMode
import app.gesture.ClickThrottle
import download.listener.TaskListener as DownloadListener2
import app.download.DownloadManager
import com.prilanor.android.glide.ImageLoader2
import framework.core.lib.io.FileStore
import com.prilanor.android.view.recycler.BaseListAdapter
import app.base.core.storage.path.PathUtils
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.utils.ViewUtils

class LiveMusicListAdapter(val pager: LiveMusicListPager, val listener: LiveMusicListPager.MusicActionListener
): BaseListAdapter<MMusicDetail, LiveMusicListAdapter.VH>(pager), DownloadListener2 {

    private val mDownloader by lazy {
        DownloadManager.create(context)
    }

    private val mGlideLoader by lazy {
        ImageLoader2.get(context)
    }

    /**
     * This directory is both the enqueue target and, with the music URL, the key for every
     * cache-state lookup, so all lookups must use this same directory to find the files.
     */
    private val mMusicDir by lazy {
        FileStore.get(PathUtils::class.java).getDir("liveMusic")
    }

    init {
        // Single check mode lets onItemClick use isPositionChecked to ignore taps on the row that
        // is already checked.
        checkMode = CheckMode.Single
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_live_music;
    }

    override fun onCreateHolder(itemView: View, i: Int): VH {
        return VH(itemView);
    }

    override fun onItemClick(viewHolder: VH, item: MMusicDetail, position: Int) {
        super.onItemClick(viewHolder, item, position)

        // A tap is forwarded only when the global click throttle allows it and the row is not
        // already checked. localPath is filled only when the file is fully cached; otherwise it
        // keeps whatever value it held before.
        if (ClickThrottle.checkGlobalInterval() && !isPositionChecked(position)) {
            val cacheState =
                mDownloader.getStateByDir(mMusicDir.absolutePath, item.musicUrl)
            if (cacheState.isComplete) {
                item.localPath = cacheState.fullAbsolutePath
            }
            listener.onTagClick(item, viewHolder);
        }
    }

    override fun onItemUpdate(viewHolder: VH, item: MMusicDetail?, position: Int) {
        super.onItemUpdate(viewHolder, item, position)
        viewHolder.updateView()
    }

    /**
     * The tag is the item passed to enqueueAll in clickTag. The isDownloading flag is set before
     * the row lookup, so it still changes when the item has no bound row and the lookup returns
     * null.
     */
    override fun onStart(state: CacheState) {
        val item = state.tag as MMusicDetail;
        item.isDownloading = true;
        findHolderByPosition(indexOfItem(item))?.let {
            val holder = it as VH;
            holder.progressDown.visibility = View.VISIBLE;
            holder.tvTag.visibility = View.GONE;
            holder.progressDown.setProgress(0f);
        }
    }

    /**
     * On completion the path is stored and the row is redrawn into its add state, and onTagClick
     * fires only while the pager is visible. On failure a toast is shown and the label is restored
     * with whatever text it last had.
     */
    override fun onEnd(state: CacheState) {
        val item = state.tag as MMusicDetail
        item.isDownloading = false
        findHolderByPosition(indexOfItem(item))?.let {
            val holder = it as VH;
            if (state.isComplete) {
                item.localPath = state.fullAbsolutePath;
                holder.updateView();
                if (pager.isVisibleToUser) {
                    listener.onTagClick(item, holder);
                }
            } else {
                pager.showToast("下载失败")
                holder.progressDown.visibility = View.GONE;
                holder.tvTag.visibility = View.VISIBLE;
            }
        }
    }

    /**
     * Progress reaches only a row that is currently bound; state.progress is passed to the ring
     * unchanged.
     */
    override fun onTransfer(state: CacheState) {
        findHolderByPosition(indexOfItem(state.tag as MMusicDetail))?.let {
            val holder = it as VH;
            holder.progressDown.setProgress(state.progress);
        }
    }

    inner class VH(itemView: View): LocalRvHolderBase<MMusicDetail>(itemView, component) {

        /**
         * Converted to pixels once per holder and reused for every icon load.
         */
        val cornerRadius = DensityUtils.dp2px(context, 6f);

        @BindView(R2.id.tvTag)
        lateinit var tvTag: TextView;

        @BindView(R2.id.ivIcon)
        lateinit var ivIcon: ImageView;

        @BindView(R2.id.tvName)
        lateinit var tvName: TextView;

        @BindView(R2.id.tvDuration)
        lateinit var tvDuration: TextView;

        @BindView(R2.id.ivPlay)
        lateinit var ivPlay: CheckImageView;

        @BindView(R2.id.progressDown)
        lateinit var progressDown: ProgressView

        /**
         * Reads the bound views, so it depends on the base constructor having bound them, since
         * lateinit fields throw when read before assignment.
         */
        init {
            progressDown.setColors(-0x1000000, 0, 0xffededed.toInt(), 0xffff344a.toInt(), 0)
            progressDown.setTextEnable(false);
            progressDown.setCircled(true);
            progressDown.setTextSize(DensityUtils.dp2px(context, 8f));
            progressDown.setStrokeWidth(DensityUtils.dp2px(context, 2f));
        }

        @SuppressLint("SetTextI18n")
        fun updateView() {
            val item = getItem()
            val rb = mGlideLoader.load(ivIcon, item.imageUrl)
            rb.roundCorners(cornerRadius)
            rb.setFallback(R.color.gray_3839)

            // Example: name "Summer" and author "Ann Lee" give "Summer-  Ann Lee" (16 characters),
            // shown as its first 12, "Summer-  Ann", followed by "...".
            val s = item.name + "-  " + item.author;
            if (s.length > 12) {
                tvName.text = s.substring(0, 12) + "...";
            } else {
                tvName.text = s;
            }
            // The duration is scaled by 1000 before formatting, so 215 becomes 215000.
            tvDuration.text = ViewUtils.formatDuration((item.duration * 1000).toLong(), 0);
            val cacheState =
                mDownloader.getStateByDir(mMusicDir.absolutePath, item.musicUrl)

            ivPlay.setChecked(item.isPlaying)

            // Cached and selected shows the grey "已添加" label, and cached but unselected shows "添加"
            // and records the cached path. The early return keeps the cached case from reaching
            // the downloading and download branches below.
            if (cacheState.isComplete) {
                if (pager.listener.isSelected(getItem())) {
                    tvTag.setBackgroundResource(R.drawable.shape_stroke_r22_gray);
                    tvTag.setTextColor(0xffbdbdbd.toInt());
                    tvTag.text = "已添加";
                } else {
                    tvTag.setBackgroundResource(R.drawable.shape_gradient_r22_red);
                    tvTag.setTextColor(Color.WHITE);
                    tvTag.text = "添加"
                    item.localPath = cacheState.fullAbsolutePath
                }

                tvTag.visibility = View.VISIBLE;
                progressDown.visibility = View.GONE;
                return;
            }
            // Checks the download by URL on DownloadManager, not the item's isDownloading flag.
            if (DownloadManager.isDownloading(item.musicUrl)) {
                tvTag.visibility = View.GONE;
                progressDown.visibility = View.VISIBLE;
            } else {
                tvTag.setBackgroundResource(R.drawable.shape_solid_r22_gray);
                tvTag.setTextColor(0xff666666.toInt());
                tvTag.text = "下载";
                tvTag.visibility = View.VISIBLE;
                progressDown.visibility = View.GONE;
            }
        }

        @OnClick(R2.id.tvTag)
        fun clickTag() {
            // The label text selects the action. The isDownloading flag keeps an item from being
            // enqueued again while its task is running, and a file found to be already cached only
            // triggers a redraw.
            if (tvTag.text == "下载" && !getItem().isDownloading) {
                val cacheState =
                    mDownloader.getStateByDir(mMusicDir.absolutePath, getItem().musicUrl)
                if (!cacheState.isComplete) {// 未开始下载
                    // 下载
                    mDownloader.enqueueAll(mMusicDir.absolutePath, this@LiveMusicListAdapter, getItem(),
                        getItem().musicUrl)
                } else {
                    updateView();
                }
            } else if (tvTag.text == "添加"){
                // onSelect is called only for an unselected item, so repeated taps do not select
                // it twice. The label is then set to "已添加" directly instead of through updateView.
                if (!pager.listener.isSelected(getItem())) {
                    pager.listener.onSelect(getItem());
                }
                tvTag.setBackgroundResource(R.drawable.shape_stroke_r22_gray);
                tvTag.setTextColor(0xffbdbdbd.toInt());
                tvTag.text = "已添加";
            }
        }
    }
}
