/*
 * Lists edit effects in single-check mode, downloads an effect's footage when its row is tapped,
 * and reports the selection to the listener once that download completes. A tap goes through
 * onItemClick. It cancels any other effect still downloading, unchecks a row that is already
 * checked, and posts an EffectHashKey so other registered adapters clear their checks. It then
 * runs an EffectDownloadTask, handing it to the fragment callback instead when the item is VIP and
 * the account is not. The adapter is also the TaskListener for those downloads: onStart,
 * onTransfer and onEnd keep each item's isDownloading flag and its bound row's progress view in
 * step, and onEnd checks the row and sets localPath on success.
 */
package com.selvinor.module.editing.design.effect

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.view.recycler.CheckMode
import com.selvinor.module.editing.R
import selnelio.medialib.module.edit.effect.MEditEffect
import app.util.AppUtils
import app.media.forward.MediaPublishGateway
import app.track2.EditTrackKits
import app.gesture.ClickThrottle
import app.dialog.ComponentCallback2
import download.listener.TaskListener
import app.download.DownloadManager
import app.glide.target.GlideRequestFactory
import app.login.state.BaseRecyclerAdapter
import app.cache.MediaFileManager
import app.recycler.adapter.ItemHolder
import app.ui.effect.ViewUtils2
import app.util.strings.MessageFormatter
import editing.effect.list.EffectAdapterRefresher
import editing.effect.list.EffectDownloadTask
import editing.effect.list.EffectHashKey
import editing.effect.list.EffectNameWidthTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class EffectAdapter(
    private val fragment: EffectListFragment,
    val listener: MediaEffectFragment.OnEffectSelectListener,
) : BaseRecyclerAdapter<MEditEffect, EffectAdapter.VH>(fragment.theActivity),
    TaskListener {
    /**
     * Defaults to AccountService, and onItemClick reads it only to test whether the account is
     * VIP.
     */
    @Transient
    @AutoWired
    var accountApi: AccountAPI = AccountService

    private val downloaderLazy = lazy {
        DownloadManager.create(context)
    }

    val downloader: DownloadManager
        get() = this.downloaderLazy.value

    private val glideLoaderLazy = lazy {
        GlideRequestFactory.from(component)
    }

    /**
     * onBindItem combines this workspace directory with an effect's id and footage URL to look up
     * its download state.
     */
    private val effectPathLazy = lazy {
        MessageFormatter.getWorkspaceDir(MediaFileManager::class.java, "editEffect")
    }

    val effectPath: String
        get() = this.effectPathLazy.value

    init {
        // With single checking, the checkPosition call in onEnd replaces any earlier check on this
        // page.
        setCheckMode(CheckMode.Single)

        // Registration lets onClearCheckEvent receive EffectHashKey posts, and addIfAbsent keeps
        // the adapter from being registered twice; the component callback below removes it on a
        // visibility-hint call.
        AppUtils.addIfAbsent(EventBus.getDefault(), this)
        this.component?.addCallback(object : ComponentCallback2() {
            override fun onUserVisibleHint(visible: Boolean) {
                AppUtils.removeIfContained(EventBus.getDefault(), this@EffectAdapter)
            }
        })
    }

    override fun getLayoutRes(p0: Int): Int {
        return R.layout.media_item_effect_list
    }

    override fun createViewHolder(itemView: View, p0: Int): VH {
        return VH(itemView, component)
    }

    override fun onItemClick(holder: VH, item0: MEditEffect, position: Int) {
        val holder = holder as VH

        val item = item0 as MEditEffect

        // Taps that fall inside the global click interval are dropped before anything else runs.
        if (ClickThrottle.checkGlobalInterval()) {
            this.component.lock(500)

            EditTrackKits.trackMaterialSelect(effectName = item.name)

            // 清除下载项
            var downloadingHolder: VH? = null
            var downloadingEffect: MEditEffect? = null
            // The scan stops at the first item flagged as downloading, so at most one running
            // download is handled per tap.
            for (it in getItems(false)) {
                val effect = it as MEditEffect
                if (effect.isDownloading) {
                    downloadingEffect = effect
                    downloadingHolder = findHolder(indexOfItem(it)) as VH?
                    break
                }
            }
            // Another effect's download is cancelled whether or not its row is bound.
            if (downloadingEffect != null && downloadingEffect !== item) {
                downloadingEffect.isDownloading = false
                // The flag is cleared regardless, but the manager is asked to cancel only when the
                // URL is non-empty and it reports that URL as downloading.
                if (!downloadingEffect.footageUrl.isNullOrEmpty()) {
                    if (DownloadManager.isDownloading(downloadingEffect.footageUrl)) {
                        this.downloader.cancelLocal(downloadingEffect.footageUrl)
                    }
                }
            }

            // Tapping the effect that is already downloading leaves its download running and does
            // nothing more.
            if (downloadingEffect != null && downloadingEffect === item) {
                return
            }

            // Tapping the checked row acts as a toggle: it clears the check and reports a null
            // selection without downloading.
            if (isPositionChecked(position)) {
                uncheckAll()
                listener.onEffectSelected(null)
                return
            }

            // Every other registered adapter sees a hashCode different from its own in
            // onClearCheckEvent and unchecks, so only this page keeps a selection.
            EventBus.getDefault().post(EffectHashKey(hashCode()))

            val task = EffectDownloadTask(this, item)
            // If the fragment has no callback, the task is neither run nor handed off, and the tap
            // ends after the steps above.
            fragment.callback?.also { callback: MediaPublishGateway ->
                if (item.isVip && !accountApi.isVip) {
                    callback.onPublishFinished(EffectAdapterRefresher(this, task))
                } else {
                    task.run()
                }
            }
        }
    }

    override fun onBindItem(holder: VH, item0: MEditEffect, position: Int) {
        val holder = holder as VH
        val item = item0 as MEditEffect
        // The thumbnail, name, VIP badge and download state all come from the holder's item2, not
        // from the item parameter.
        val item2 = holder.item2 as MEditEffect
        val thumbRequest = this.glideLoaderLazy.value.buildRequest(
            holder.ivThumb,
            item2.imageUrl,
            R.drawable.media_ic_edit_v2_holder,
            R.drawable.media_ic_edit_v2_holder,
        )
        thumbRequest.roundCorners(ViewUtils2.dpToPx(holder.appContext, 6f))
        thumbRequest.shape.scaleType = ImageView.ScaleType.CENTER_CROP
        thumbRequest.disableTransition()
        thumbRequest.cancel()

        holder.tvName.text = item2.name

        // post queues the width task on the view's message queue, so it runs after this bind
        // returns.
        holder.tvName.post(EffectNameWidthTask(holder))

        // The state is looked up again on every bind, so a recycled row shows the progress view
        // only while its own effect is downloading.
        val downloadState = this.downloader.getStateByName(
            this.effectPath, item2.id, item2.footageUrl
        )
        holder.ivVip.isVisible = item2.isVip
        holder.progressView.isVisible = downloadState.isDownloading

        val fallbackRequest = this.glideLoaderLazy.value.buildRequest(
            holder.ivThumb,
            item2.imageUrl,
            0,
            0,
        )
        fallbackRequest.roundCorners(ViewUtils2.dpToPx(holder.appContext, 6f))
        fallbackRequest.shape.scaleType = ImageView.ScaleType.CENTER_CROP
        fallbackRequest.setFallback(R.drawable.media_ic_edit_v2_holder)
    }

    override fun onStart(state: CacheState) {
        // The download's tag carries the effect, which is how each callback finds its item and
        // row.
        val item = state.tag as MEditEffect
        item.isDownloading = true
        val index = indexOfItem(item)

        (findHolder(index) as VH?)?.also {
            it.progressView.isVisible = true
            // A row that is not currently bound is skipped here, but the isDownloading flag is
            // still set.
            it.progressView.updateProgress(0f)
        }
    }

    override fun onTransfer(state: CacheState) {
        val index = indexOfItem((state.tag as MEditEffect))

        (findHolder(index) as VH?)?.also {
            it.progressView.updateProgress(state.progress)
        }
    }

    /**
     * The selection background is the only visual that follows the check state, and an unbound row
     * has nothing to update.
     */
    override fun notifyCheckChanged(holder: ItemHolder<*>?, item: Any?, position: Int, checked: Boolean) {
        val holder = (holder as VH?)
        val item = (item as MEditEffect)

        holder?.viewSelectBg?.isSelected = checked
    }

    /**
     * The flag is cleared before the holder lookup, so it resets even when the row is unbound. An
     * unbound row only skips its progress view update.
     */
    override fun onEnd(state: CacheState) {
        val item = (state.tag as MEditEffect)
        item.isDownloading = false
        val index = indexOfItem(item)

        val it = (findHolder(index) as VH?)

        // On success the row is checked and the listener gets the item with its new localPath; on
        // failure a toast is shown and the listener is not called.
        if (state.isComplete) {
            checkPosition(indexOfItem(item))
            it?.progressView?.isVisible = false
            item.localPath = state.fullAbsolutePath
            listener.onEffectSelected(item)
        } else {
            this.component.hideLoading()
            val message = this.component.getAppString(R.string.download_failure)
            this.component?.showToast(message)
            it?.progressView?.isVisible = false
        }
    }

    /**
     * The result of super.allowCheck is ignored, so every check request is allowed.
     */
    override fun allowCheck(item: MEditEffect, position: Int, checked: Boolean): Boolean {
        super.allowCheck(item as MEditEffect, position, checked)

        return true
    }

    /**
     * The init block reads progressView, so these lateinit fields must already be bound when it
     * runs, or the read throws.
     */
    @SuppressLint("ClickableViewAccessibility")
    inner class VH(
        itemView: View, component: ViewComponent
    ) : LocalRvHolderBase<MEditEffect>(itemView, component) {
        @BindView(R.id.ivThumb)
        lateinit var ivThumb: ImageView

        @BindView(R.id.progressView)
        lateinit var progressView: ProgressView

        @BindView(R.id.ivVip)
        lateinit var ivVip: ImageView

        @BindView(R.id.tvName)
        lateinit var tvName: TextView

        @BindView(R.id.viewSelectBg)
        lateinit var viewSelectBg: View

        init {
            this.progressView.also {
                it.setCircled(true)
                it.setTextEnable(false)
                it.setColors(0, 0, 0x4D000000, 0xFFFA384F.toInt(), 0)
                it.setStrokeWidth(ViewUtils2.dpToPx(it.context, 3f))
            }
        }
    }

    /**
     * A key of -1, which MediaEffectFragment.confirm posts, clears every adapter whose hashCode is
     * not -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearCheckEvent(key: EffectHashKey) {
        if (key.hashCode != hashCode()) {
            uncheckAll()
        }
    }

    internal companion object {
        const val DEFAULT_FLAG = 0
    }
}
