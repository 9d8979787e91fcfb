/*
 * Shows library videos as list rows, each with a thumbnail, a zero-padded mm:ss duration, a VIP
 * badge and a download state: a download icon, a circular progress bar or a preview icon. Tapping
 * a row builds a VideoDownloadTask, which goes through the fragment first when the item is VIP and
 * the account is not. Tapping the preview icon marks the holder pendingPlay and enqueues the
 * download with the shared DownloadStateListener, tagged with the holder's position. That listener
 * finds the row by its tag, draws progress, stores the local path on success and passes the item
 * to VideoLibCallback.onVideoReady when pendingPlay is set. VideoLibEvent messages on the main
 * thread keep checked rows and selection numbers in step.
 */
package com.selvinor.module.editing.material.old.videolib

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.Unbinder

import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.progressive.progress.ProgressView
import com.selvinor.module.editing.R

import selnelio.medialib.module.editv2.videolib.MVideoLib

import app.dialog.ComponentCallback2
import app.download.DownloadManager
import download.listener.TaskListener
import app.ui.effect.ViewUtils2
import app.glide.target.GlideRequestFactory
import app.login.state.BaseRecyclerAdapter
import com.selvinor.SelneLio.service.CommonService
import app.cache.MediaFileManager
import app.gesture.ClickThrottle
import app.util.strings.MessageFormatter
import app.util.AppUtils
import app.editing.material.ui.video.VideoDownloadTask
import app.editing.material.ui.video.NotifyThenRunTask
import app.editing.material.ui.video.SelectIndexTask
import app.editing.material.ui.video.VideoLibEvent
import widget.click.ClickAction
import widget.click.ActionCondition
import widget.click.MethodExecutor
import widget.click.DebouncedClickListener
import widget.click.ViewBinder2

import kotlin.jvm.Transient
import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The adapter registers itself on the default EventBus while it is being constructed, so
 * onEventReceived can fire before any row is bound; showSelectIndex decides whether checked rows
 * show their selection number.
 */
class VideoLibAdapter(
    @JvmField val showSelectIndex: Boolean,
    private val fragment: VideoLibListFragment,
    @JvmField val callback: VideoLibCallback
) : BaseRecyclerAdapter<MVideoLib, VideoLibAdapter.VH>(fragment.theActivity) {

    @JvmField var outCallback: MediaVideoLibFragment.IOutCallBack? = null

    /**
     * Starts as AccountService and is read only in onItemClick, to see whether the current account
     * is VIP.
     */
    @AutoWired
    @Transient
    private var accountAPI: AccountAPI = AccountService

    /**
     * Created on first bind, so the request factory is tied to the fragment only once thumbnails
     * are actually loaded.
     */
    private val glideLoader by lazy {
        GlideRequestFactory.from(fragment)
    }
    /**
     * Used both by onBindItem to look up download state and by PreviewVideoTask to enqueue
     * downloads; it is created from the adapter's context on first use.
     */
    val downloader by lazy {
        DownloadManager.create(context)
    }
    /**
     * The same directory is used to enqueue and to query state, so the completion check in
     * onBindItem matches files fetched by PreviewVideoTask.
     */
    val videoDir by lazy {
        MessageFormatter.getWorkspaceDir(
            MediaFileManager::class.java,
            "video_lib"
        )
    }
    /**
     * One listener serves every download and tells rows apart only by the tag, which
     * PreviewVideoTask sets to the holder's itemPosition.
     */
    val downloadCallback: TaskListener by lazy {
        DownloadStateListener()
    }

    init {
        AppUtils.addIfAbsent(EventBus.getDefault(), this)
        val viewComponent = component
        if (viewComponent != null) {
            val commonAPI: CommonAPI = CommonService
            // Leave the event bus together with the hosting component
            viewComponent.addCallback(object : ComponentCallback2() {
                // Unregisters on any visibility-hint callback, whatever the value of
                // isVisibleToUser.
                override fun onUserVisibleHint(isVisibleToUser: Boolean) {
                    AppUtils.removeIfContained(EventBus.getDefault(), this@VideoLibAdapter)
                }
            })
        }
    }

    /**
     * Every position uses the same item layout.
     */
    override fun getLayoutRes(position: Int): Int {
        return R.layout.media_item_video_lib
    }

    override fun createViewHolder(itemView: View, position: Int): VH {
        return VH(itemView, component)
    }

    override fun onItemClick(iHolder: VH, item: MVideoLib, position: Int) {
        // When the global interval check returns false the tap is dropped and no task is built.
        if (ClickThrottle.checkGlobalInterval()) {
            val task = VideoDownloadTask(this, item, position, iHolder)
            // VIP material needs the fragment's confirmation before the task runs
            if (item.isVip && !accountAPI.isVip) {
                // Example: a VIP item tapped from a non-VIP account is wrapped in
                // NotifyThenRunTask and handed to the fragment callback; any other case runs the
                // task at once.
                fragment.getCallback().onPublishFinished(NotifyThenRunTask(this, task))
            } else {
                task.run()
            }
        }
    }

    private inner class DownloadStateListener : TaskListener {
        override fun onStart(state: CacheState) {
            // The tag is cast to Int, so it must be the position passed to enqueueAll; if
            // findHolder returns null, for example because the row is off screen, nothing is
            // updated.
            val holder = findHolder(state.tag as Int) as VH?
            holder?.apply {
                progressView.visibility = View.VISIBLE
                progressView.updateProgress(0f)
                ivDownload.visibility = View.GONE
                // notifyItemChanged re-runs onBindItem, which recomputes the icon and progress
                // visibility from the downloader state.
                notifyItemChanged(itemPosition)
            }
        }

        override fun onTransfer(state: CacheState) {
            val holder = findHolder(state.tag as Int) as VH?
            holder?.apply {
                // onStart sets 0f and onEnd sets 1f, so transfer progress is drawn on that same 0
                // to 1 scale.
                progressView.updateProgress(state.progress)
                notifyItemChanged(itemPosition)
            }
        }

        override fun onEnd(state: CacheState) {
            val holder = findHolder(state.tag as Int) as VH?
            holder?.apply {
                progressView.updateProgress(1f)
                // 256: download finished successfully
                if (state.state == 256) {
                    // The file path is written onto the item itself, so code holding this
                    // MVideoLib can read the downloaded file.
                    item.localPath = state.fullAbsolutePath
                    // pendingPlay is set only by PreviewVideoTask, so only downloads started from
                    // the preview icon forward the item to onVideoReady.
                    if (pendingPlay) callback.onVideoReady(item)
                } else {
                    this@VideoLibAdapter.component.showToast(
                        this@VideoLibAdapter.component.getAppString(R.string.download_failure)
                    )
                }
                notifyItemChanged(itemPosition)
            }
        }
    }

    override fun onBindItem(iHolder: VH, item: MVideoLib, position: Int) {
        val holder = iHolder
        // Example: a checked row whose selectedIndex is 3 shows "03" with the mask hidden;
        // unchecked rows, or any row when showSelectIndex is false, show the mask instead.
        if (isPositionChecked(holder.itemPosition) && showSelectIndex) {
            holder.tvBg.text = "0${holder.item.selectedIndex}"
            holder.tvBg.visibility = View.VISIBLE
            holder.viewMask.visibility = View.GONE
        } else {
            holder.tvBg.visibility = View.GONE
            holder.viewMask.visibility = View.VISIBLE
        }

        val request = glideLoader.buildRequest(
            holder.ivPic,
            holder.item.imageUrl,
            R.drawable.media_ic_edit_v2_holder,
            R.drawable.media_ic_edit_v2_holder
        )
        request.disableTransition()
        request.submit()

        // Example: a duration of 125.6 rounds to 126, giving min "02" and second "06", shown as
        // "02:06"; minutes are padded only to two digits, so 6000 seconds shows as "100:00".
        val duration = holder.item.duration.roundToInt()
        val min = (duration / 60).toString().run {
            if (length == 1) "0${this}" else this
        }
        val second = (duration % 60).toString().run {
            if (length == 1) "0${this}" else this
        }
        holder.tvTime.text = "$min:$second"
        holder.ivVip.visibility = if (holder.item.isVip) View.VISIBLE else View.GONE
        // The checks run in order: a completed file shows the preview icon, otherwise a download
        // in progress shows progress, otherwise the download icon is shown.
        if (downloader.getStateByDir(videoDir, holder.item.videoUrl).isComplete()) {
            holder.ivDownload.visibility = View.GONE
            holder.ivPreview.visibility = View.VISIBLE
            holder.progressView.visibility = View.GONE
        } else if (DownloadManager.isDownloading(holder.item.videoUrl)) {
            holder.progressView.visibility = View.VISIBLE
            holder.progressView.updateProgress(
                downloader.getStateByDir(
                    videoDir,
                    holder.item.videoUrl
                ).progress
            )
            holder.ivDownload.visibility = View.GONE
            holder.ivPreview.visibility = View.GONE
        } else {
            holder.ivDownload.visibility = View.VISIBLE
            holder.ivPreview.visibility = View.GONE
            holder.progressView.visibility = View.GONE
        }
    }

    /**
     * Checking is always allowed; the base class result is ignored.
     */
    override fun allowCheck(item: MVideoLib, position: Int, checked: Boolean): Boolean {
        super.allowCheck(item, position, checked)
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: VideoLibEvent) {
        // Events about items this adapter does not hold are ignored.
        val index = indexOfItem(event.entity)
        if(index < 0) return
        if (event.isUpdate) {
            if (index >= 0) notifyItemChanged(index)
        } else {
            // On removal the item's selectedIndex is reset to -1, its row is unchecked and
            // redrawn.
            if (event.isAdd.not()) {
                (event.entity).selectedIndex = -1
                setItemChecked(index, false)
                notifyItemChanged(index)
            } else if (event.isAdd && !isPositionChecked(index)) {
                // Adding an unchecked row posts SelectIndexTask to the component, so it runs later
                // on the component's queue; rows that are already checked are left as they are.
                component.post(SelectIndexTask(this, index, event))
            }
        }
    }

    companion object {
        @JvmField
        val INITIAL_INDEX = 0
    }

    inner class VH(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<MVideoLib>(itemView, component) {

        /**
         * Set by PreviewVideoTask and read in DownloadStateListener.onEnd to decide whether the
         * finished video is handed on.
         */
        @JvmField var pendingPlay = false
        @BindView(R.id.ivDownload)
        lateinit var ivDownload: ImageView

        @BindView(R.id.ivPic)
        lateinit var ivPic: ImageView

        @BindView(R.id.ivPreview)
        lateinit var ivPreview: ImageView

        @BindView(R.id.ivVip)
        lateinit var ivVip: ImageView

        @BindView(R.id.progressView)
        lateinit var progressView: ProgressView

        @BindView(R.id.tvBg)
        lateinit var tvBg: TextView

        @BindView(R.id.tvTime)
        lateinit var tvTime: TextView

        @BindView(R.id.viewMask)
        lateinit var viewMask: View

        init {
            // Styles the progress as a circle with no text and a stroke of 3 dp converted to
            // pixels for this view's context.
            progressView.setCircled(true)
            progressView.setTextEnable(false)
            progressView.setColors(0, 0, 0x4D000000, 0xFFFA384F.toInt(), 0)
            progressView.setStrokeWidth(ViewUtils2.dpToPx(progressView.context, 3.0f))
        }


        inner class PreviewClickListener : DebouncedClickListener() {

            override fun onSingleClick(v: View) {
                // ClickAction keeps this same array, so filling slot 0 once the action exists is
                // seen by the action when it executes.
                val conditions = arrayOfNulls<ActionCondition>(1)
                val action = ClickAction(
                    this@VH,
                    v,
                    "",
                    emptyArray<String>(),
                    conditions,
                    PreviewVideoTask(),
                    false
                )
                // The light-click check needs the action it guards
                conditions[0] = CheckLightClickTask("checkLightClick", action)
                action.execute(true)
            }

            inner class CheckLightClickTask(name: String, private val action: ClickAction) : ActionCondition(name) {
                override fun check(): Boolean {
                    return checkLightClick(action)
                }
            }

            inner class PreviewVideoTask : MethodExecutor("previewVideo") {
                override operator fun invoke(): Any? {
                    // The flag is set before enqueueing so that onEnd sees it even if the download
                    // finishes right away.
                    pendingPlay = true
                    // itemPosition becomes the state tag that DownloadStateListener uses to find
                    // this row again.
                    downloader.enqueueAll(
                        videoDir,
                        downloadCallback,
                        itemPosition,
                        item.videoUrl
                    )
                    return null
                }
            }
        }
    }

    /**
     * onVideoReady is called from DownloadStateListener.onEnd; onVideoPick is not called anywhere
     * in this adapter.
     */
    open interface VideoLibCallback {
        fun onVideoReady(material: MVideoLib)
        fun onVideoPick(material: MVideoLib)
    }

    class VH_ViewBinding : Unbinder {
        @UiThread
        constructor(holder: VH, source: View?) {
            var view: View
            view = ViewBinder2.findRequiredView(source!!, R.id.clLayout, "field 'clLayout'")
            val clLayout =
                ViewBinder2.castView(view, R.id.clLayout, "field 'clLayout'", ConstraintLayout::class.java)
            view = ViewBinder2.findRequiredView(source!!, R.id.ivPic, "field 'ivPic'")
            holder.ivPic = ViewBinder2.castView(view, R.id.ivPic, "field 'ivPic'", ImageView::class.java)
            view = ViewBinder2.findRequiredView(source!!, R.id.tvTime, "field 'tvTime'")
            holder.tvTime =
                ViewBinder2.castView(view, R.id.tvTime, "field 'tvTime'", TextView::class.java)
            view = ViewBinder2.findRequiredView(source!!, R.id.ivDownload, "field 'ivDownload'")
            holder.ivDownload =
                ViewBinder2.castView(view, R.id.ivDownload, "field 'ivDownload'", ImageView::class.java)
            view = ViewBinder2.findRequiredView(source!!, R.id.ivPreview, "field 'ivPreview' and method 'previewVideo'")
            holder.ivPreview =
                ViewBinder2.castView(view, R.id.ivPreview, "field 'ivPreview'", ImageView::class.java)!!
            // The preview icon gets a new PreviewClickListener bound to this holder, so its task
            // reads this holder's item and position.
            view!!.setOnClickListener(holder.PreviewClickListener())
            view = ViewBinder2.findRequiredView(source!!, R.id.ivVip, "field 'ivVip'")
            holder.ivVip =
                ViewBinder2.castView(view, R.id.ivVip, "field 'ivVip'", ImageView::class.java)
            view = ViewBinder2.findRequiredView(source!!, R.id.progressView, "field 'progressView'")
            holder.progressView =
                ViewBinder2.castView(view, R.id.progressView, "field 'progressView'", ProgressView::class.java)
            view = ViewBinder2.findRequiredView(source!!, R.id.tvBg, "field 'tvBg'")
            holder.tvBg = ViewBinder2.castView(view, R.id.tvBg, "field 'tvBg'", TextView::class.java)
            view = ViewBinder2.findRequiredView(source!!, R.id.viewMask, "field 'viewMask'")
            // viewMask is kept as a plain View, so no cast is needed.
            holder.viewMask = view
        }

        override fun unbind() {
        }
    }

}
