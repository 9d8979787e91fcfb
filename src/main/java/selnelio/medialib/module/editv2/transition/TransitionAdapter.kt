/*
 * Shows a single-choice list of transitions, binding each row's thumbnail, name, VIP badge,
 * download progress ring and checked border, and turns taps into downloads or picks. A tap stops
 * another item's in-flight download and posts ClearCheckEvent. It then either picks the empty
 * transition at once or runs a PendingClick, wrapped in PendingVipClick when VIP is required. The
 * download callbacks onStart, onTransfer and onEnd share each item's isDownloading flag with the
 * click path, and a completed download checks the item, stores its local path and reports it.
 * EventBus registration lasts until the component exits.
 */
package selnelio.medialib.module.editv2.transition

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.view.common.CustomBorderView
import com.prilanor.android.view.recycler.CheckMode

import selnelio.medialib.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import media.effect.edit.panel.transition.ClearCheckEvent
import media.effect.edit.panel.transition.PendingClick
import media.effect.edit.panel.transition.PendingVipClick

import com.prilanor.android.app.core.ActivityCallback
import framework.core.common.download.DownloadListener2
import framework.core.common.download.manager.DownloadManager
import com.prilanor.android.utils.DensityUtils
import app.recycler.adapter.ItemHolder
import framework.core.lib.io.FileStore
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter
import framework.core.lib.media.storage.EffectStorage
import widget.click.ClickGuard

import common.extension.event.EventBusHelper

/**
 * listFragment supplies the activity and the callback that gates the click flow, while callback
 * receives each transition finally picked.
 */
class TransitionAdapter(
    private val listFragment: TransitionListFragment,
    private val callback: MediaTransitionFragment.OnTransitionPickListener,
) : BaseListAdapter<MTransition, TransitionAdapter.VH>(listFragment.theActivity), DownloadListener2 {

    @Transient
    @AutoWired
    private var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    private val downloader by lazy { DownloadManager.getInstance(context) }
    private val glideLoader by lazy { ImageLoader2.with(component) }
    /**
     * Footage is cached under the editTransition directory of EffectStorage; this path, together
     * with the item id and footage URL, keys the cache lookup in onItemUpdate.
     */
    private val transitionPath by lazy {
        FileStore.of(EffectStorage::class.java).getDir("editTransition").absolutePath
    }

    /**
     * Reports every check change as handled, whatever the base class returns.
     */
    override fun onItemCheckChange(data: MTransition?, pos: Int, checked: Boolean): Boolean {
        super.onItemCheckChange(data, pos, checked)
        return true
    }

    override fun onItemUpdate(holder: VH, data: MTransition?, pos: Int) {
        super.onItemUpdate(holder, data, pos)

        val transition = holder.item
        // The null transition shows a fixed local drawable instead of loading a URL.
        if (transition.isNullTransition) {
            glideLoader.prepare(holder.ivPic)
                .resource(R.drawable.media_ic_edit_v2_null)
                .radius(holder.cornerRadius)
                .submit()
        } else {
            glideLoader.loadImage(
                holder.ivPic, transition.imageUrl,
                R.drawable.media_ic_edit_v2_holder,
                R.drawable.media_ic_edit_v2_holder
            ).radius(holder.cornerRadius).submit()
        }
        holder.tvName.text = transition.name
        holder.ivVip.visibility = if (transition.isVip) View.VISIBLE else View.GONE

        val state = downloader.getCacheState(
            transitionPath, transition.id, transition.footageUrl
        )
        // The ring follows the cache state, so a row rebound during a download still shows its
        // progress.
        holder.progressView.visibility = if (state.isDownloading()) View.VISIBLE else View.GONE
        holder.borderView.visibility = if (isItemChecked(holder.dataPosition)) View.VISIBLE else View.GONE
    }

    override fun onItemClick(holder: VH, item: MTransition, pos: Int) {
        super.onItemClick(holder, item, pos)

        // ClickGuard drops rapid repeat taps after the base handling has already run.
        if (!ClickGuard.allowClick()) return

        // 停止之前的下载和下载状态切换
        var lastDownloading: MTransition? = null
        var pendingHolder: VH? = null
        // Only the first item flagged isDownloading is considered, and its holder is looked up by
        // its current position.
        for (transition in getItems(false)) {
            if (transition.isDownloading) {
                lastDownloading = transition
                pendingHolder = findHolderByPosition(findPosition(transition)) as VH?
                break
            }
        }
        // Another item's download is stopped only when its row holder is found: its flag is
        // cleared and, if its footage URL is non-empty and still downloading, the download is
        // cancelled.
        if (lastDownloading != null && lastDownloading !== item && pendingHolder != null) {
            lastDownloading.isDownloading = false
            if (!TextUtils.isEmpty(lastDownloading.footageUrl)
                && DownloadManager.isDownloading(lastDownloading.footageUrl)
            ) {
                downloader.cancel(lastDownloading.footageUrl)
            }
        }
        // A tap on the item that is already downloading is ignored, so that download is not
        // restarted.
        if (lastDownloading != null && lastDownloading === item) return

        // 清除其他特效的选中状态
        EventBus.getDefault().post(ClearCheckEvent(""))

        // The null entry needs no download, so it is checked by position and EMPTY_TRANSITION is
        // reported directly.
        if (item.isNullTransition) {
            // 无转场
            check(pos)
            callback.onTransitionPicked(MTransition.EMPTY_TRANSITION)
            return
        }

        val action = PendingClick(this, item, pos)
        val actionCallback = listFragment.callback
        actionCallback?.let {
            // A VIP item tapped by a non-VIP account goes to requestVip with the pending action
            // attached; otherwise the action runs at once. When the fragment callback is null,
            // nothing further happens.
            if (item.isVip && !accountApi.isVip()) {
                it.requestVip(
                    PendingVipClick(this, item, action)
                )
            } else {
                action.run()
            }
        }
    }

    override fun onCreateHolder(view: View, pos: Int): ItemHolder {
        return VH(view, component)
    }

    override fun onBindLayout(pos: Int): Int {
        return R.layout.media_item_subtitle_anim
    }

    /**
     * Each download callback finds its item through the CacheState tag and then looks up the bound
     * holder by position, skipping UI work when no holder is found.
     */
    override fun onStart(info: CacheState) {
        val item = info.tag as MTransition
        item.isDownloading = true
        val pendingHolder = findHolderByPosition(findPosition(item)) as VH?
        if (pendingHolder != null) {
            pendingHolder.progressView.visibility = View.VISIBLE
            pendingHolder.progressView.setProgress(0f)
        }
    }

    override fun onEnd(info: CacheState) {
        val item = info.tag as MTransition
        item.isDownloading = false
        val pendingHolder = findHolderByPosition(findPosition(item)) as VH?
        if (pendingHolder != null) {
            // On success the item is checked, its full local path is stored and it is reported as
            // picked; on failure loading is hidden and a toast is shown. Without a holder, neither
            // branch runs and only the flag is cleared.
            if (info.isComplete) {
                check(item)
                pendingHolder.progressView.visibility = View.GONE
                item.localPath = info.getFullAbsolutePath()
                this.callback.onTransitionPicked(item)
            } else {
                component.hideLoading()
                showToast("下载失败")
                pendingHolder.progressView.visibility = View.GONE
            }
        }
    }

    override fun onTransfer(info: CacheState) {
        val item = info.tag as MTransition
        val pendingHolder = findHolderByPosition(findPosition(item)) as VH?
        pendingHolder?.progressView?.setProgress(info.progress.toFloat())
    }

    inner class VH(view: View, component: ViewComponent) :
        LocalRvHolderBase<MTransition>(view, component) {
        @BindView(4003) lateinit var ivPic: ImageView
        @BindView(3702) lateinit var borderView: CustomBorderView
        @BindView(4996) lateinit var tvName: TextView
        @BindView(4020) lateinit var ivVip: ImageView
        @BindView(4455) lateinit var progressView: ProgressView

        /**
         * Computed once per holder and used by both image branches in onItemUpdate.
         */
        internal val cornerRadius = DensityUtils.dp2px(context, 6.5f)

        /**
         * Each holder styles its ring once, making it circular and text-free with a fixed stroke
         * width.
         */
        init {
            progressView.setCircled(true)
            progressView.setTextEnable(false)
            progressView.setColors(0, 0, 0x4D000000, 0xFFFA384F.toInt(), 0)
            progressView.setStrokeWidth(DensityUtils.dp2px(progressView.context, 3f))
        }
    }

    /**
     * Handled on the main thread: every check is cleared, then each item whose id equals the event
     * id is checked again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearCheckEvent(event: ClearCheckEvent) {
        clearCheck()

        for (transition in getItems(false)) {
            if (transition.id == event.id) {
                check(transition)
            }
        }
    }

    /**
     * Single mode keeps at most one item checked. Unregistration is tied to the component's
     * onExit, and no exit hook is added when component is null.
     */
    init {
        setCheckMode(CheckMode.Single)

        EventBusHelper.register(EventBus.getDefault(), this)

        val fragmentComponent = component
        fragmentComponent?.addCallback(object : ActivityCallback {
            override fun onExit(isSelf: Boolean) {
                EventBusHelper.unregister(EventBus.getDefault(), this@TransitionAdapter)
            }
        })
    }

    companion object {
        /**
         * Position at which the list fragment checks the empty transition it inserts.
         */
        const val DEFAULT_POSITION = 0
    }
}
