/*
 * Shows the subtitle animations of one category in a list where only one row can be checked, and
 * hands the checked item to valueCallback. A click posts an AnimEvent and then either checks the
 * empty entry at once or runs a download task, which goes through the VIP purchase flow first when
 * the item needs VIP and the account lacks it. DownloadListener2 receives CacheState updates whose
 * tag is the item. It drives that row's progress view and checks the row once the file is
 * complete. The adapter registers itself on the default EventBus when built and leaves it on the
 * component's visibility callback, so onEventReceived only fires between those two points.
 */
package com.selvinor.module.editing.design.subtitle

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.PayTempAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.view.common.CustomBorderView
import com.prilanor.android.view.recycler.CheckMode
import com.selvinor.module.editing.R
import selnelio.medialib.module.editv2.subtitle.MSubtitleAnim
import app.dialog.ComponentCallback2
import app.download.DownloadManager
import download.listener.TaskListener
import app.editing.subtitle.AnimEvent
import app.editing.subtitle.SubtitleAnimCallback
import app.editing.subtitle.SubtitleAnimDownloadTask
import app.editing.subtitle.SubtitleAnimEventTask
import app.gesture.ClickThrottle
import app.cache.MediaFileManager
import app.glide.target.GlideRequestFactory
import app.login.state.BaseRecyclerAdapter
import app.recycler.adapter.ItemHolder
import app.ui.effect.ViewUtils2
import app.util.addIfAbsent
import app.util.AppUtils
import app.util.AppUtils.createNoneSubtitleAnim
import app.util.removeIfContained
import app.util.strings.MessageFormatter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * categoryId filters incoming AnimEvents, and valueCallback gets each item at the moment it
 * becomes checked.
 */
class SubtitleAnimAdapter(
    component: ViewComponent,
    private val categoryId: String,
    private val valueCallback: ValueCallback<MSubtitleAnim>
) : BaseRecyclerAdapter<MSubtitleAnim, SubtitleAnimAdapter.VH>(component) {

    @AutoWired
    private lateinit var accountApi: AccountAPI

    @AutoWired
    private lateinit var payTempApi: PayTempAPI

    val downloader by lazy { DownloadManager.create(context) }

    val downloadListener by lazy { DownloadListener2() }

    private val glideLoader by lazy { GlideRequestFactory.from(component) }

    /**
     * Workspace folder that onEventReceived searches for an already downloaded file of an
     * animation.
     */
    val mAnimDirPath by lazy { MessageFormatter.getWorkspaceDir(MediaFileManager::class.java, "editSubtitleAnim") }

    init {
        setCheckMode(CheckMode.Single)
        EventBus.getDefault().addIfAbsent(this)

        // Unregister from the event bus once the component reports back
        val callback = object : ComponentCallback2() {
            override fun onUserVisibleHint(visible: Boolean) {
                // The visible flag is not read, so the first visibility report of either kind
                // unregisters the adapter.
                EventBus.getDefault().removeIfContained(this@SubtitleAnimAdapter)
            }
        }
        component.addCallback(callback, callback)
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.media_item_subtitle_anim
    }

    override fun createViewHolder(itemView: View, viewType: Int): VH {
        return VH(itemView, component)
    }

    override fun onItemClick(holder: VH, item: MSubtitleAnim, position: Int) {

        // A click inside the global throttle interval is dropped whole, including the event post.
        if (ClickThrottle.checkGlobalInterval()) {

            // Posted before any download starts; the event has selected set, so subscribers clear
            // their checked rows.
            EventBus.getDefault().post(AnimEvent(true, item.id))

            // A click on an item that is still downloading stops after the event post.
            if (!item.isDownloading) {
                if (item.isNullAnim) {
                    changeCheck(position, true, false)
                } else {
                    SubtitleAnimDownloadTask(this, item, position).let {
                        // Only a VIP item with a non-VIP account goes through the purchase flow,
                        // which gets the task wrapped in a callback instead of running it. Every
                        // other item downloads right away.
                        if (item.isVip && accountApi.run { !isVip }) {
                            SubtitleAnimCallback(this, it).let { callback ->
                                AppUtils.buyVip(payTempApi, component, callback)
                            }
                        } else it.run()
                    }
                }
            }
        }
    }

    override fun allowCheck(item: MSubtitleAnim, position: Int, willCheck: Boolean): Boolean {
        // The base result is thrown away, so every check and uncheck request is allowed.
        super.allowCheck(item, position, willCheck)
        return true
    }

    override fun onItemCheckChanged(item: MSubtitleAnim, position: Int, checked: Boolean) {
        super.onItemCheckChanged(item, position, checked)
        // Unchecks are not reported; valueCallback only sees newly selected items.
        if (checked) {
            valueCallback.onComplete(item)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: AnimEvent) {

        if (event.selected) {
            uncheckAll()
        }

        // Items not loaded yet: retry later while attempts remain
        if (getItems(false).isEmpty() && event.code > 0) {
            event.code--
            component.postDelay(SubtitleAnimEventTask(this, event), 1000)
            return
        }

        // Cancels the local download of every item whose id differs from event.name and clears its
        // downloading flag.
        if (!TextUtils.isEmpty(event.name)) {
            getItems(false).forEach {
                if (it.isDownloading && it.id != event.name) {
                    downloader.cancelLocal(it.materialUrl)
                    it.isDownloading = false
                }
            }
        }

        // Events with no animId or from another category stop here, after the cancellation step.
        if (TextUtils.isEmpty(event.animId) || event.categoryId != categoryId) return

        val anim = getItems(false).find { it.id == event.animId } ?: return
        // The empty entry has no file to look up, so it is checked directly.
        if (anim == createNoneSubtitleAnim()) {
            checkPosition(indexOfItem(anim))
            return
        }

        // Only a download already complete in mAnimDirPath selects the item; anything else leaves
        // it unchecked.
        val state = downloader.getStateByName(mAnimDirPath, anim.id, anim.materialUrl)
        if (state.isComplete) {
            anim.localPath = state.fullAbsolutePath
            checkPosition(indexOfItem(anim))
        }
    }

    inner class DownloadListener2 : TaskListener {

        override fun onStart(state: CacheState) {
            // The tag must be an MSubtitleAnim, or the cast throws.
            val anim = state.tag as MSubtitleAnim
            // Set before the holder lookup, so a row bound later by bindItem still shows its
            // progress view.
            anim.isDownloading = true
            // Rows off screen have no holder and skip the progress update.
            val holder = findHolder(indexOfItem(anim)) as VH? ?: return
            holder.progressView.visibility = View.VISIBLE
            holder.progressView.updateProgress(0f)
        }

        override fun onTransfer(state: CacheState) {
            val anim = state.tag as MSubtitleAnim
            val holder = findHolder(indexOfItem(anim)) as VH? ?: return
            holder.progressView.updateProgress(state.progress)
        }

        override fun onEnd(state: CacheState) {
            val anim = state.tag as MSubtitleAnim
            anim.isDownloading = false
            // A row off screen has no holder, so only its progress view update is skipped.
            val holder = findHolder(indexOfItem(anim)) as VH?
            if (state.isComplete) {
                holder?.progressView?.visibility = View.GONE
                anim.localPath = state.fullAbsolutePath
                // Checking the row sends the finished item to valueCallback through
                // onItemCheckChanged.
                checkPosition(indexOfItem(anim))
            } else {
                // On failure the row stays unchecked, and the user gets the download failure
                // toast.
                component.hideLoading()
                component.showToast(component.getAppString(R.string.download_failure))
                holder?.progressView?.visibility = View.GONE
            }
        }
    }

    inner class VH(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<MSubtitleAnim>(itemView, component) {

        @BindView(R.id.ivPic)
        lateinit var ivPic: ImageView

        @BindView(R.id.borderView)
        lateinit var borderView: CustomBorderView

        @BindView(R.id.tvName)
        lateinit var tvName: TextView

        @BindView(R.id.ivVip)
        lateinit var ivVip: ImageView

        @BindView(R.id.progressView)
        lateinit var progressView: ProgressView

        /**
         * Corner radius in pixels for the rounded thumbnail.
         */
        private val mRadius = ViewUtils2.dpToPx(appContext, 6.5f)

        init {
            progressView.setColors(
                Color.BLACK,
                Color.TRANSPARENT,
                -0x878786,
                Color.WHITE,
                Color.TRANSPARENT
            )
            progressView.setTextEnable(false)
            progressView.setCircled(true)
            progressView.textSize = ViewUtils2.dpToPx(appContext, 8f)
            progressView.strokeWidth = ViewUtils2.dpToPx(appContext, 2f)
        }

        override fun bindItem(item: MSubtitleAnim, position: Int) {
            val request = if (item.isNullAnim) {
                // The empty entry has no image URL, so the request relies on its fallback
                // drawable.
                glideLoader.buildRequest(ivPic, null, 0, 0).apply {
                    setFallback(R.drawable.media_ic_edit_v2_null)
                }
            } else {
                val regular = R.drawable.media_ic_edit_v2_holder
                // The same placeholder drawable fills both drawable arguments.
                glideLoader.buildRequest(ivPic, item.imageUrl, regular, regular)
            }
            request.roundCorners(mRadius)
            request.submit()

            tvName.text = item.name

            ivVip.visibility = if (item.isVip) View.VISIBLE else View.GONE

            // Matches the downloading flag, which DownloadListener2 and the cancellation in
            // onEventReceived keep up to date.
            progressView.visibility = if (item.isDownloading) View.VISIBLE else View.GONE

            // The border marks the checked row.
            borderView.visibility = if (isPositionChecked(getItemPosition())) View.VISIBLE else View.GONE

        }
    }
}
