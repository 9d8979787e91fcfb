/*
 * Shows MSquareVideo rows whose attached DBPublishEntity drives an upload overlay: a circular
 * progress ring, an error panel with retry and cancel, or a share panel after success. Each bind
 * first hides all three panels and reloads images if needed. It then picks a panel from
 * publishAction. The ViewHolder owns the views and forwards clicks to the adapter's nullable
 * listener fields. It also schedules a five second hide of the share panel, which onDetached
 * cancels.
 */
package com.prilanor.android.module.group.view.pager.group_work.adapter

import android.graphics.Color
import com.prilanor.android.common.widget.component
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.FloatRange
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.R
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.progressive.progress.ProgressView
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.module.discover.publish.DBPublishEntity
import com.prilanor.android.glide.ImageLoader2
import app.recycler.adapter.ItemHolder
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.view.recycler.BaseListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WorkPerformanceAdapter(component: ViewComponent) : BaseListAdapter<MSquareVideo, WorkPerformanceAdapter.ViewHolder>(component) {

    /**
     * Each listener receives the row's item and holder; a null listener makes that click do
     * nothing.
     */
    var onRetryListener: ((MSquareVideo, ViewHolder) -> Unit)? = null
    var onShareWx1Listener: ((MSquareVideo, ViewHolder) -> Unit)? = null
    var onShareWx2Listener: ((MSquareVideo, ViewHolder) -> Unit)? = null
    var onCancelListener: ((MSquareVideo, ViewHolder) -> Unit)? = null

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_group_work_performance
    }

    override fun onCreateHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(this, view)
    }

    override fun onItemUpdate(holder: ViewHolder, item: MSquareVideo, position: Int) {

        // Resetting every panel first means a row without a usable entity, such as one cleared
        // after success, shows no overlay; this also hides a share panel still waiting for its
        // delayed hide.
        holder.layoutProgress.visibility = View.GONE
        holder.layoutError.visibility = View.GONE
        holder.layoutShare.visibility = View.GONE

        val video = holder.item
        // Images are reloaded only when the shown name or background image differs, so repeated
        // progress rebinds of the same video don't restart both image loads.
        if (holder.tvName.text != video.userName || holder.loadedImageUrl != video.imageUrl) {
            holder.loadImages(video)
        }

        // Rows without an entity, or with another entity type, stop here after their images and
        // name are set.
        val entity = video.publishEntity ?: return
        val dbEntity = entity as? DBPublishEntity ?: return

        when (dbEntity.publishAction) {
            1 -> {
                // Overwritten with the current time on every bind while the action stays 1.
                video.createdAt = currentTime()
                holder.setUploadProgress(0F)
            }
            2 -> {
                // Passed straight through, and setUploadProgress treats its argument as a 0..1
                // fraction.
                val p = dbEntity.uploadProgress
                holder.setUploadProgress(p.toFloat())
            }
            3 -> {
                // Held just below 1 so layoutProgress stays visible, because setUploadProgress
                // hides it at 1.
                holder.setUploadProgress(0.99F)
            }
            4 -> {
                // Progress 1 hides the ring; showPublishResult then clears the entity, so later
                // binds of this row take the early return above.
                holder.setUploadProgress(1F)
                holder.loadImages(video)
                holder.showPublishResult(true)
            }
            5 -> {
                holder.showPublishResult(false)
            }

        }

    }

    /** Position of video in the list (MPublishVideo matches by its entity's uuid), or -1. */
    fun findPosition(video: MSquareVideo): Int = indexOfItem(video)

    /** Puts video in place of its row, or at the top when it has none yet. */
    fun setItem(video: MSquareVideo) {
        val position = findPosition(video)
        if (position >= 0) setItem(position, video) else insertItem(0, video)
    }

    /**
     * Cancels a pending share-panel hide so it does not run after the view has left the window.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? ViewHolder)?.onDetached()
    }

    /**
     * Linear scan that returns the first row whose DBPublishEntity has this uuid; rows without
     * such an entity never match.
     */
    fun indexOfUuid(uuid: String): Int {
        getItems(false).forEachIndexed { index, mSquareVideo ->
            if ((mSquareVideo.publishEntity as? DBPublishEntity)?.uuid == uuid) {
                return index
            }
        }
        return -1
    }

    /**
     * host is cast to ViewComponent, which the image loader receives when first created.
     */
    class ViewHolder(val adapter: WorkPerformanceAdapter, itemView: View): LocalRvHolderBase<MSquareVideo>(itemView, adapter.host as ViewComponent) {

        @BindView(R.id.ivBg)
        lateinit var ivBg: ImageView
        @BindView(R.id.tvName)
        lateinit var tvName: TextView
        @BindView(R.id.ivPortrait)
        lateinit var ivPortrait: ImageView
        @BindView(R.id.layoutProgress)
        lateinit var layoutProgress: ViewGroup
        @BindView(R.id.progress)
        lateinit var progressView: ProgressView
        @BindView(R.id.tvProgress)
        lateinit var tvProgress: TextView
        @BindView(R.id.layoutError)
        lateinit var layoutError: ViewGroup
        @OnClick(R.id.btnRetry)
        fun onRetryClicked() {
            adapter.onRetryListener?.invoke(item, this)
        }
        @OnClick(R.id.ivShareWx1)
        fun onShareWx1Clicked() {
            adapter.onShareWx1Listener?.invoke(item, this)
        }
        @OnClick(R.id.ivShareWx2)
        fun onShareWx2Clicked() {
            adapter.onShareWx2Listener?.invoke(item, this)
        }
        @OnClick(R.id.btnCancel)
        fun onCancelClicked() {
            adapter.onCancelListener?.invoke(item, this)
        }

        @BindView(R.id.layoutShare)
        lateinit var layoutShare: ViewGroup

        init {
            // Draws a 4 dp ring with its own text turned off, since tvProgress shows the percent
            // instead.
            progressView.circled = true
            progressView.strokeWidth = DensityUtils.dp2px(progressView.context, 4F)
            progressView.setColors(
                Color.TRANSPARENT, Color.TRANSPARENT, Color.parseColor("#26ffffff"),
                Color.parseColor("#ffffff"), Color.TRANSPARENT
            )
            progressView.setTextEnable(false)
        }

        fun showPublishResult(success: Boolean) {
            layoutProgress.visibility = View.GONE
            layoutError.visibility = if(success) View.GONE else View.VISIBLE
            layoutShare.visibility = if (success) View.VISIBLE else View.GONE
            if (success) {
                // Clearing the entity ends the publish state for this item, so the next bind shows
                // no overlay.
                item.publishEntity = null
                // The panel hides itself after five seconds, unless onDetached removes the
                // callback first or a rebind hides it sooner.
                layoutShare.postDelayed(hideShareRunnable, 5_000)
            }
        }

        private val hideShareRunnable = Runnable {
            layoutShare.visibility = View.GONE
        }


        fun setUploadProgress(@FloatRange(from = 0.00, to = 1.00) percent: Float) {
            // The panel is visible for any value below 1 and gone at 1 or above, and errors are
            // always hidden here.
            layoutProgress.visibility = if (percent < 1F) View.VISIBLE else View.GONE
            layoutError.visibility = View.GONE

            progressView.progress = percent
            // The percent is truncated, so 0.375 gives 37.5, which shows as 上传中：37%.
            tvProgress.text = "上传中：${(percent * 100).toInt()}%"
        }

        /**
         * Both images fall back to default placeholders, and the portrait is cropped to a circle.
         * Recording loadedImageUrl lets onItemUpdate skip reloading an unchanged image.
         */
        fun loadImages(mSquareVideo: MSquareVideo) {
            glideLoader.load(ivPortrait, mSquareVideo.avatarUrl, R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar)
                .centerCrop().circleCrop().submit()

            glideLoader.load(ivBg, mSquareVideo.imageUrl, R.mipmap.icon_default_image_ver, R.mipmap.icon_default_image_ver)
                .centerCrop().submit()

            tvName.text = mSquareVideo.userName
            loadedImageUrl = mSquareVideo.imageUrl
        }

        /** Background image url of the last loadImages call. */
        var loadedImageUrl: String? = null
            private set
        /**
         * Created on first use; LazyThreadSafetyMode.NONE does no locking, so only single-thread
         * access is covered.
         */
        val glideLoader by lazy(LazyThreadSafetyMode.NONE) {
            ImageLoader2.obtain(component)
        }

        fun onDetached() {
            layoutShare.removeCallbacks(hideShareRunnable)
        }
    }
}

/** The time now as the server writes createdAt ("yyyy-MM-dd HH:mm:ss"). */
internal fun currentTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())
