/*
 * Binds effect items and runs the tap and long-press flows that download or apply an effect. A tap
 * cancels any other effect still downloading, then runs a SWITCH ActionRunnable, which downloads
 * the footage unless it is already complete. VIP items for non-VIP accounts outside a postpaid
 * process first open a pay or VIP dialog, which gets the action wrapped so the list refreshes
 * before it runs. A long press on a downloaded item runs an EffectDownloadAction instead. As the
 * DownloadListener2, the adapter updates each item's isDownloading flag and its row's icon and
 * progress.
 */
package selnelio.medialib.module.edit.effect.ui

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.progressive.progress.ProgressView
import com.selvinor.SelneLio.model.postpaid.PayDialogMaterialInfo
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.track.VideoMaterialType
import selnelio.medialib.R
import selnelio.medialib.module.edit.effect.MEditEffect
import app.media.edit.panel.effect.action.EffectDownloadAction
import app.media.track.Analytics
import lib.common.core.download.DownloadListener2
import lib.common.core.download.manager.DownloadManager
import lib.common.core.adapter.list.MessageListEditor
import app.recycler.adapter.ItemHolder
import framework.core.lib.io.FileStore
import com.prilanor.android.glide.ImageLoader2
import framework.core.lib.media.storage.EffectStorage
import widget.click.ClickGuard
import lib.track.event.report.BuyEntranceTracker
import lib.track.event.report.MaterialTracker
import java.util.ArrayList

class EffectAdapter(
    val fragment: EditEffectFragment,
    val callback: EditEffectFragment.EffectCallback?,
) : MessageListEditor<MEditEffect, EffectAdapter.EffectHolder>(fragment.theActivity), DownloadListener2 {

    private val motionFilter = lazy { ClickGuard() }
    /**
     * Download state is looked up by the editEffect directory path, item id and footage URL in
     * binding, long press and SWITCH, so all three see the same entry.
     */
    private val downloader = lazy {
        DownloadManager.get(context)
    }
    private val glideLoader = lazy {
        ImageLoader2.with(fragment)
    }
    private val effectDir = lazy {
        FileStore.of(EffectStorage::class.java).getDir("editEffect")
    }
    /**
     * Checked when a long press starts. The touch listener resets it to false when a long press
     * ends.
     */
    var longPressActive = false

    @AutoWired
    @Transient
    val accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    override fun onBindLayout(viewType: Int) = R.layout.media_item_edit_effect

    override fun onCreateHolder(itemView: View, viewType: Int): EffectHolder {
        return EffectHolder(itemView)
    }

    override fun onItemClick(holder: EffectHolder, data: MEditEffect, position: Int) {
        super.onItemClick(holder, data, position)
        MaterialTracker.trackClick(fragment, data.isVip, data.id, data.name, VideoMaterialType.EFFECT)

        // The ClickGuard gate, plus the check that the position is not already checked, keep
        // repeated taps from rerunning the flow.
        if (motionFilter.value.accept() &&
            !checkPositions.contains(position)) {
            var lastData: MEditEffect? = null
            var lastHolder: EffectHolder? = null
            // Finds the first item flagged as downloading, and its holder if that row is bound.
            // The labelled return stops the scan at the first match.
            val removeLatest = {
                for (o in getItems(false)) {
                    if (o.isDownloading) {
                        lastData = o
                        lastHolder = findHolderByPosition(findPosition(o)) as EffectHolder?
                        return@removeLatest
                    }
                }
            }

            removeLatest()

            // 若有另一个特效正在下载, 先取消它
            if (lastData != null && lastData !== data) {
                // When the tap is on a different effect, that effect's flag is cleared. A running
                // download of its footage is cancelled, and its row shows the not-downloaded icon
                // again.
                lastData!!.isDownloading = false
                if (!TextUtils.isEmpty(lastData!!.footageUrl) && DownloadManager.isRunning(lastData!!.footageUrl)) {
                    downloader.value.cancel(lastData!!.footageUrl)
                    lastHolder?.notDownIcon?.visibility = VISIBLE
                }
            }

            // A tap on the item that is already downloading is ignored, so its download keeps
            // going.
            if (lastData != null && lastData === data) {
                return
            }

            val action = ActionRunnable(ActionRunnable.SWITCH, this, data)
            // Without a callback nothing runs. Otherwise the VIP gate applies only to a VIP item
            // with a non-VIP account and no postpaid process, and every other case runs the action
            // at once.
            if (callback != null) {

                if (data.isVip && !accountApi.isVip && !callback.isPostPaidProcess()) {

                    BuyEntranceTracker.markEntrance(
                        fragment,
                        if (Analytics.isClipEntrance())
                            BuyEntrance.CLIP_MATERIAL
                        else BuyEntrance.MATERIAL
                    )

                    // Either dialog gets the SWITCH action wrapped in an INVALID or VIP_TIP
                    // runnable. That runnable refreshes the list before running the action.
                    if (callback.shouldShowPayDialog()) {
                        ArrayList<PayDialogMaterialInfo>().run {
                            add(PayDialogMaterialInfo(data.imageUrl, true, 0))
                            fragment.getCallback().showPayDialog(this, ActionRunnable(ActionRunnable.INVALID, this@EffectAdapter, action))
                        }
                    } else {
                        fragment.getCallback().showVipDialog(ActionRunnable(ActionRunnable.VIP_TIP, this, action))
                    }

                } else {
                    action.run()
                }
            }
        }
    }

    override fun onItemLongClick(holder: EffectHolder, data: MEditEffect, position: Int): Boolean {
        val result = super.onItemLongClick(holder, data, position)

        /*  尝试启动长按  */
        val state = downloader.value.getState(effectDir.value.absolutePath, data.id, data.footageUrl)
        // A long press only starts when none is active and the item is not mid-download. An item
        // whose download is not complete falls back to the tap flow instead.
        if (!longPressActive && !state.isDownloading()) {
            if (state.isComplete()) {
                // A completed item goes through the same VIP gate as a tap, but the gated action
                // is an EffectDownloadAction built from the current state.
                val action = EffectDownloadAction(this, data, state)
                if (callback != null) {

                    if (data.isVip && !accountApi.isVip && !callback.isPostPaidProcess()) {

                        BuyEntranceTracker.markEntrance(
                            fragment,
                            if (Analytics.isClipEntrance())
                                BuyEntrance.CLIP_MATERIAL
                            else BuyEntrance.MATERIAL
                        )

                        if (callback.shouldShowPayDialog()) {
                            ArrayList<PayDialogMaterialInfo>().run {
                                add(PayDialogMaterialInfo(data.imageUrl, true, 0))
                                fragment.getCallback().showPayDialog(this, ActionRunnable(ActionRunnable.INVALID, this@EffectAdapter, action))
                            }
                        } else {
                            fragment.getCallback().showVipDialog(ActionRunnable(ActionRunnable.VIP_TIP, this, action))
                        }

                    } else {
                        action.run()
                    }
                }
            } else {
                // 尚未下载, 走单击流程
                onItemClick(holder, data, position)
            }
        }

        return result
    }

    override fun onItemUpdate(holder: EffectHolder, data: MEditEffect, position: Int) {
        /*  图标  */
        glideLoader.value
            .load(holder.icon, data.imageUrl)
            .show()

        /*  名称  */
        val text = data.name
        // Names are cut to their first four characters; for example, a six-character name shows
        // only its first four.
        holder.nameView.text = if (text.length > 4)
            text.substring(0, 4)
        else text

        /*  VIP  */
        holder.vipTag.visibility = if (data.isVip) VISIBLE else GONE

        /*  下载状态  */
        val state = downloader.value.getState(effectDir.value.absolutePath, data.id, data.footageUrl)
        // The not-downloaded icon and the progress ring are set from the stored download state on
        // every bind, so recycled rows show their own item's state. The item is also stored in the
        // view tag for the touch listener.
        holder.notDownIcon.visibility = if (state.isComplete()) GONE else VISIBLE
        holder.progress.visibility = if (state.isDownloading()) VISIBLE else GONE

        /*  处理长按  */
        holder.itemView.tag = data
    }

    inner class EffectHolder(itemView: View) : ItemHolder<MEditEffect>(itemView) {
        init {
            // Reads the bound item from the tag set in onItemUpdate. On finger up or cancel during
            // a long press, it tells the callback the press ended and resets both long-press
            // flags. Returning false leaves the event to the normal click and long-click handling.
            itemView.setOnTouchListener { view, ev ->
                /*  处理长按  */
                val data = view.tag as MEditEffect?
                if ((ev.actionMasked == MotionEvent.ACTION_UP
                                || ev.actionMasked == MotionEvent.ACTION_CANCEL)
                    && data != null && data.isLongPress) {
                    callback?.onEffectLongPressEnd(data)
                    longPressActive = false
                    data.isLongPress = false
                }

                return@setOnTouchListener false
            }
        }

        val icon: ImageView = itemView.findViewById(R.id.ivEffect)
        val nameView: TextView = itemView.findViewById(R.id.tvName)
        val notDownIcon: ImageView = itemView.findViewById(R.id.ivNotDown)
        val vipTag: ImageView = itemView.findViewById(R.id.ivVipTag)
        /**
         * The progress view is drawn as a circle without text.
         */
        val progress: ProgressView = itemView.findViewById<ProgressView>(R.id.downProgress).apply {
            setColors(
                0,
                0,
                1442840575,
                -378801,
                0
            )
            setTextEnable(false)
            setCircled(true)
        }
    }

    override fun onStart(state: CacheState) {
        // The download tag is the MEditEffect passed to download() in SWITCH. The flag on the data
        // is set even when the row is not bound, so later binds and the tap flow see it.
        val itemData = state.tag as MEditEffect
        itemData.isDownloading = true

        val holder = findHolderByPosition(findPosition(itemData)) as EffectHolder?
        if (holder != null) {
            holder.notDownIcon.visibility = GONE
            holder.progress.visibility = VISIBLE
            holder.progress.setProgress(0f)
        }
    }

    override fun onTransfer(state: CacheState) {
        val holder = findHolderByPosition(
            findPosition(state.tag as MEditEffect)
        ) as EffectHolder?
        if (holder != null) {
            // Progress only reaches the row while it is bound; an unbound row picks up the state
            // on its next bind.
            holder.progress.setProgress(state.progress)
        }
    }

    override fun onEnd(state: CacheState) {
        val itemData = state.tag as MEditEffect
        itemData.isDownloading = false
        // Only a completed download records its local path.
        if (state.isComplete()) {
            itemData.localPath = state.fullAbsolutePath
        }

        val holder = findHolderByPosition(findPosition(itemData)) as EffectHolder?
        if (holder != null) {
            if (state.isComplete()) {
                holder.progress.visibility = GONE
            } else {
                fragment.hideLoading()
                fragment.showToast("下载失败")
                holder.notDownIcon.visibility = VISIBLE
                holder.progress.visibility = GONE
            }
        }
    }

    /**
     * The action is a follow-up Runnable for INVALID and VIP_TIP, or an MEditEffect for SWITCH.
     * The kind decides which cast run() makes, and any other kind throws.
     */
    class ActionRunnable(
        private val kind: Int,
        private val adapter: EffectAdapter,
        private val action: Any,
    ) : Runnable {

        companion object {
            const val INVALID = 0
            const val VIP_TIP = 1
            const val SWITCH = 2
        }

        override fun run() {
            when(kind) {
                INVALID, VIP_TIP -> {  //刷新视图后继续执行
                    adapter.notifyDataSetChanged()
                    (action as Runnable).run()
                }
                SWITCH -> {
                    val data = action as MEditEffect
                    // SWITCH does nothing when the footage is already complete. Otherwise it
                    // downloads only if the URL is non-empty and contains a slash, with the
                    // adapter as listener and the item as tag; if not, it shows a toast.
                    if (!adapter.downloader.value
                            .getState(adapter.effectDir.value.absolutePath, data.id, data.footageUrl)
                            .isComplete()) {
                        if (!TextUtils.isEmpty(data.footageUrl) && data.footageUrl.contains("/")) {
                            adapter.downloader.value
                                .download(
                                    adapter.effectDir.value.absolutePath,
                                    data.id, adapter, data.footageUrl, false, data
                                )
                        } else {
                            adapter.fragment.showToast("动效不可用")
                        }
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }
}
