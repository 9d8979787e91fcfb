/*
 * Shows a list of edit effects with thumbnail, name, VIP tag and download state, and turns a click
 * into either a download or the applying of an effect that is already on disk. onItemClick checks
 * the download state: an incomplete effect goes to startDownload, and a complete one is applied.
 * Both paths may first show a post-paid or VIP dialog when the user lacks VIP. The adapter is also
 * the download TaskListener: onStart, onTransfer and onEnd set each effect's isDownloading flag,
 * store localPath on success and update the row if it is visible. startDownload scans that shared
 * flag to find and cancel another running download.
 */
package com.selvinor.module.tpl.edit.effect.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.file.WorkspaceManager
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.progressive.progress.ProgressView
import com.selvinor.SelneLio.model.postpaid.PayDialogMaterialInfo
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.track.BuyEventHelper
import com.selvinor.SelneLio.track.VideoMaterialType
import selnelio.medialib.R
import selnelio.medialib.module.edit.effect.MEditEffect
import app.download.DownloadManager
import app.ui.effect.EllipsisTask
import app.ui.effect.ViewUtils2
import app.recycler.adapter.CheckableAdapter
import app.recycler.adapter.ItemHolder
import app.track.MaterialTrack
import app.tpl.edit.effect.touch.ApplyDownloadedEffectTask
import app.tpl.edit.effect.touch.EffectDownloadTask
import app.tpl.edit.effect.touch.EffectTouchListener
import app.tpl.edit.effect.touch.NotifyEffectAdapterThenRun
import app.tpl.edit.effect.touch.NotifyEffectAdapterThenRunSecond as NotifyEffectAdapterThenRunOnPay
import app.tpl.edit.effect.touch.NotifyEffectAdapterThenRunThird as NotifyEffectAdapterThenDownloadOnPay
import app.tpl.edit.effect.touch.NotifyEffectAdapterThenRunFourth as NotifyEffectAdapterThenDownload
import app.glide.target.GlideRequestFactory
import app.gesture.ClickThrottle
import app.cache.MediaFileManager
import app.track2.EditTrackKits
import download.listener.TaskListener
import java.util.ArrayList

/**
 * payCallback may be null; without it, neither onItemClick nor startDownload applies or downloads
 * anything.
 */
class EffectAdapter(
    val fragment: EditEffectFragment,
    @JvmField
    val payCallback: EditEffectFragment.EditEffectCallback?
) : CheckableAdapter<MEditEffect, EffectAdapter.EffectHolder>(fragment.theActivity), TaskListener {

    /**
     * 锁定点击, 此时点击无效
     */
    @JvmField
    var clickLocked = false

    /**
     * Defaults to AccountService; its isVip decides whether a VIP effect needs a purchase dialog
     * before it is applied or downloaded.
     */
    @AutoWired
    @Transient
    var accountApi: AccountAPI = AccountService

    //快速连点
    private val motionFilter: ClickThrottle by lazy {
        ClickThrottle()
    }

    //文件下载
    val downloader by lazy {
        DownloadManager.create(context)
    }

    //图片加载
    private val glideLoader by lazy {
        GlideRequestFactory.from(fragment)
    }

    /**
     * Binding, clicking and downloading all look up an effect's state by this directory plus the
     * effect's id and footageUrl, so the three lookups must use the same values.
     */
    val effectDir by lazy {
        WorkspaceManager.get(MediaFileManager::class.java).getDir("editEffect")
    }

    private val radius by lazy {
        ViewUtils2.dpToPx(context, 4f)
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.media_item_edit_effect
    }

    override fun createViewHolder(view: View, viewType: Int): EffectHolder {
        return EffectHolder(view)
    }

    /**
     * The state is queried again on every bind, so a recycled holder shows the current download
     * state rather than that of the row it last held.
     */
    override fun onBindItem(absHolder: EffectHolder, item: MEditEffect, position: Int) {
        val holder = absHolder as EffectHolder
        val effect = item as MEditEffect
        //加载图片
        glideLoader.loadWithUrl(holder.thumbView, effect.imageUrl).roundCorners(radius)
        //设置效果名字
        holder.nameView.text = effect.name
        // Posted rather than run now, so the ellipsis task runs from the message queue after the
        // new text has been set.
        holder.nameView.post(EllipsisTask(holder.nameView))
        //设置VIP标识
        holder.vipTagView.visibility = if (effect.isVip) View.VISIBLE else View.GONE
        //设置下载状态
        val state = downloader.getStateByName(effectDir.absolutePath, effect.id, effect.footageUrl)
        //未下载
        holder.notDownView.visibility = if (state.isComplete) View.GONE else View.VISIBLE
        //下载中
        holder.progressView.visibility = if (state.isDownloading) View.VISIBLE else View.GONE
        //设置当前Item的数据关联
        holder.itemView.tag = effect

    }

    /**
     * Order matters: a locked adapter or a running download ignores the click; next an incomplete
     * file starts a download; only a complete file reaches the apply task.
     */
    override fun onItemClick(
        absHolder: EffectHolder,
        item: MEditEffect,
        position: Int
    ) {
        val holder = absHolder as EffectHolder
        val effect = item as MEditEffect
        val state =
            downloader.getStateByName(effectDir.absolutePath, effect.id, effect.footageUrl)

        // 点击被锁定或正在下载时不处理
        if (clickLocked || state.isDownloading) {
            return
        }

        // "没有下载完成"
        if (!state.isComplete) {
            startDownload(holder, effect, position)
            return
        }

        val applyTask = ApplyDownloadedEffectTask(effect, state, this@EffectAdapter)

        if (payCallback != null) {
            // The dialog is needed only when all three hold: the effect is VIP, the account is not
            // VIP, and no post-paid flow is already running. In that case the apply task is handed
            // to the dialog wrapped, not run now.
            if (effect.isVip && !accountApi.isVip && !payCallback.isPostPaidProcess) {
                trackBuyEntrance()
                // isEffectAvailable selects the post-paid dialog, which lists this one effect's
                // image. Otherwise the plain VIP dialog is shown.
                if (payCallback.isEffectAvailable) {
                    val delegate = payCallback.postPaidHelper
                    val info = delegate.buildPostPaidInfo()
                    val items = ArrayList<PayDialogMaterialInfo>()
                    items.add(
                        PayDialogMaterialInfo(effect.imageUrl, true, 0)
                    )
                    fragment.getCallback().showPostPaidDialog(info, items, NotifyEffectAdapterThenRunOnPay(this, applyTask))
                } else {
                    fragment.getCallback().showVipDialog(NotifyEffectAdapterThenRun(this, applyTask))
                }
                return
            }
            applyTask.run()
        }
    }

    /**
     * The download must carry its MEditEffect as the tag, or this cast throws. If the row is off
     * screen, findHolder gives null and only the flag changes; onBindItem restores the views
     * later.
     */
    override fun onStart(state: CacheState) {
        val effect = state.tag as MEditEffect
        effect.isDownloading = true

        val holder = findHolder(indexOfItem(effect)) as EffectHolder?
        holder?.let {
            it.notDownView.visibility = View.GONE
            it.progressView.visibility = View.VISIBLE
            it.progressView.updateProgress(0f)
        }
    }

    override fun onTransfer(state: CacheState) {
        val effect = state.tag as MEditEffect
        val holder = findHolder(indexOfItem(effect)) as EffectHolder?
        holder?.progressView?.updateProgress(state.progress)
    }

    /**
     * localPath is set only on success. If the row is not visible, the method returns before the
     * failure toast, so an off-screen failure shows no message.
     */
    override fun onEnd(state: CacheState) {
        val effect = state.tag as MEditEffect
        effect.isDownloading = false
        if (state.isComplete) {
            effect.localPath = state.fullAbsolutePath
        }

        val holder = findHolder(indexOfItem(effect)) as EffectHolder?

        if (holder == null) {
            return
        } else if (state.isComplete) {
            holder.progressView.visibility = View.GONE
        } else {
            fragment.hideLoading()
            fragment.showToast(fragment.getAppString(R.string.download_failure))
            holder.notDownView.visibility = View.VISIBLE
            holder.progressView.visibility = View.GONE
        }
    }

    /**
     * The usage event is tracked before the throttle check, so calls that are then rejected are
     * still tracked.
     */
    fun startDownload(
        holder: EffectHolder,
        effect: MEditEffect,
        position: Int
    ) {
        // 埋点
        MaterialTrack.trackMaterialUse(fragment, effect.isVip, effect.id, effect.name, VideoMaterialType.EFFECT)

        // The call is dropped if it comes inside the ClickThrottle interval or if this position is
        // already checked.
        if (!motionFilter.checkInterval() || checkedPositions.contains(position)) {
            return
        }

        // 1 已经有效果在下载
        var hasDownloading: MEditEffect? = null
        var workingHolder: EffectHolder? = null
        // The scan stops at the first effect flagged as downloading, so at most one running
        // download is found and cancelled.
        for (searchItem in getItems(false)) {
            if (searchItem.isDownloading) {
                hasDownloading = searchItem
                workingHolder =
                    findHolder(indexOfItem(searchItem)) as EffectHolder?
                break
            }
        }

        // 2 如果有下载, 但是当前Effect没有下载, 则取消下载
        if (hasDownloading != null && hasDownloading != effect) {
            // The other download is cancelled whether or not its row has a visible holder.
            hasDownloading.isDownloading = false
            // An empty footageUrl, or one that DownloadManager does not report as active, clears
            // the flag without any cancel call.
            if (!TextUtils.isEmpty(hasDownloading.footageUrl)) {
                if (DownloadManager.isDownloading(hasDownloading.footageUrl)) {
                    // 取消下载
                    downloader.cancelLocal(hasDownloading.footageUrl)
                    // The other row's holder can be null when it is off screen; the null-safe call
                    // then skips the view update.
                    workingHolder?.notDownView?.visibility = View.VISIBLE
                }
            }
        }

        // 3 如果有下载, 但是当前正在下载, 则不再下载
        if (hasDownloading != null && hasDownloading == effect) {
            return
        }

        // Wraps download-then-apply for this effect. It runs at once below, or later through a
        // dialog wrapper on the VIP path.
        val downloadThenApplyTask = EffectDownloadTask(this, effect)

        if (payCallback != null) {
            // This uses the same three-part VIP gate and dialog choice as onItemClick, but the
            // wrapped task is the download task instead of the apply task.
            if (effect.isVip && !accountApi.isVip && !payCallback.isPostPaidProcess) {
                trackBuyEntrance()
                if (payCallback.isEffectAvailable) {
                    val delegate = payCallback.postPaidHelper
                    val info = delegate.buildPostPaidInfo()
                    val items = ArrayList<PayDialogMaterialInfo>()
                    items.add(
                        PayDialogMaterialInfo(effect.imageUrl, true, 0)
                    )
                    fragment.getCallback().showPostPaidDialog(info, items, NotifyEffectAdapterThenDownloadOnPay(this, downloadThenApplyTask))
                } else {
                    fragment.getCallback().showVipDialog(NotifyEffectAdapterThenDownload(this, downloadThenApplyTask))
                }
                return
            }
            downloadThenApplyTask.run()
        }
    }

    /**
     * In clip mode the buy page is entered as CLIP_MATERIAL; otherwise as MATERIAL.
     */
    fun trackBuyEntrance() {
        val entrance = if (EditTrackKits.isClipMode()) BuyEntrance.CLIP_MATERIAL else BuyEntrance.MATERIAL
        BuyEventHelper.trackEnterBuyPage(fragment, entrance)
    }

    //Item定义
    inner class EffectHolder(itemView: View) : ItemHolder<MEditEffect>(itemView) {
        //背景图片
        val thumbView = itemView.findViewById<ImageView>(R.id.ivEffect)
        //名字
        val nameView = itemView.findViewById<TextView>(R.id.tvName)
        //未下载提示
        val notDownView = itemView.findViewById<ImageView>(R.id.ivNotDown)
        //VIP标识
        val vipTagView = itemView.findViewById<ImageView>(R.id.ivVipTag)
        //下载进度
        val progressView = itemView.findViewById<ProgressView>(R.id.downProgress).apply {
            // The progress ring's colours, no text, and circle shape are set once when the holder
            // is created, not on each bind.
            setColors(0, 0, 0x55FFFFFF, 0xFFFA384F.toInt(), 0)
            setTextEnable(false)
            setCircled(true)
        }

        init {
            // Each holder gets its own touch listener, bound to this adapter.
            itemView.setOnTouchListener(EffectTouchListener(this@EffectAdapter))
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
