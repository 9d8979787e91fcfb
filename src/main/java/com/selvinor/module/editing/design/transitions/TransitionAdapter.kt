/*
 * Shows transition items in a single-choice list and ties row selection to downloading each
 * transition's footage. A click cancels any other row's running download and posts a
 * TransitionRetryState, which this adapter also receives and which clears the current check. The
 * click then either reports the empty transition directly or hands the item to
 * ApplyTransitionRunnable, sending VIP items through the fragment callback when the account is not
 * VIP. The download callbacks find the row by the MTransition stored as the task tag and drive its
 * progress view. On success they check the row and send a clone to the listener. The isDownloading
 * flag on each MTransition is the state shared by clicks, binding and these callbacks.
 */
package com.selvinor.module.editing.design.transitions

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.view.common.CustomBorderView
import com.prilanor.android.view.recycler.CheckMode
import com.selvinor.module.editing.R
import app.dialog.ComponentCallback2
import app.gesture.ClickThrottle
import download.listener.TaskListener
import app.download.DownloadManager
import app.glide.target.GlideRequestFactory
import app.login.state.BaseRecyclerAdapter
import app.cache.MediaFileManager
import app.ui.effect.ViewUtils2
import app.media.transition.ApplyTransitionRunnable
import app.media.transition.DispatchEventRunnable
import app.media.transition.NotifyAdapterThenRun
import app.media.transition.TransitionRetryState
import app.media.transition.TransitionUtils
import app.util.strings.MessageFormatter
import selnelio.medialib.module.editv2.transition.MTransition
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.AppUtils

class TransitionAdapter(
    val fragment: TransitionListFragment,
    val callback: MediaTransitionFragment.TransitionChangeListener
) : BaseRecyclerAdapter<MTransition, TransitionAdapter.VH>(fragment.theActivity), TaskListener {
    /**
     * Read only when a clicked item is VIP, to decide whether it may be applied at once; it starts
     * as AccountService.
     */
    @AutoWired
    @Transient
    private var accountApi: AccountAPI = AccountService

    inner class VH(
        itemView: View,
        viewComponent: ViewComponent
    ) : LocalRvHolderBase<MTransition>(itemView, viewComponent) {

        @BindView(R.id.ivPic)
        lateinit var ivPic: ImageView

        @BindView(R.id.ivVip)
        lateinit var ivVip: ImageView

        @BindView(R.id.tvName)
        lateinit var tvName: TextView

        @BindView(R.id.progressView)
        lateinit var progressView: ProgressView

        @BindView(R.id.borderView)
        lateinit var borderView: CustomBorderView

        /**
         * Corner radius for the cover image: 6.5 dp converted to pixels once per holder.
         */
        val cornerRadius = ViewUtils2.dpToPx(appContext, 6.5f)

        /**
         * Reading progressView here needs the lateinit field to be bound before this block runs,
         * or it throws; the ring is set up once per holder as a circle with no text and a 3 dp
         * stroke.
         */
        init {
            progressView.apply {
                setCircled(true)
                setTextEnable(false)
                setColors(
                    Color.TRANSPARENT, Color.TRANSPARENT, 0x4D000000, 0xFFFA384F.toInt(),
                    Color.TRANSPARENT
                )
                setStrokeWidth(ViewUtils2.dpToPx(context, 3f))
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Built on first access, then shared by binding, which looks up state, and clicking, which
     * cancels local downloads.
     */
    val downloader by lazy {
        DownloadManager.create(context)
    }

    private val glideLoader by lazy {
        GlideRequestFactory.from(component)
    }

    /**
     * Workspace directory under which onBindItem looks up each row's download state by id and
     * footage URL.
     */
    val transitionPath by lazy {
        MessageFormatter.getWorkspacePath(MediaFileManager::class.java, "editTransition")
    }

    /**
     * Single check mode keeps at most one row highlighted. The EventBus subscription lets
     * onEventReceived get TransitionRetryState posts, including the one onItemClick sends.
     */
    init {
        setCheckMode(CheckMode.Single)
        AppUtils.addIfAbsent(EventBus.getDefault(), this)
        // Unsubscribes on any onUserVisibleHint call, whatever the visible value.
        // this@TransitionAdapter is needed because a bare this here is the callback object.
        component?.addCallback(object :
            ComponentCallback2() {
            override fun onUserVisibleHint(visible: Boolean) {
                AppUtils.removeIfContained(EventBus.getDefault(), this@TransitionAdapter)
            }
        })
    }

    override fun getLayoutRes(viewType: Int) = R.layout.media_item_subtitle_anim

    override fun createViewHolder(itemView: View, viewType: Int): VH {
        return VH(itemView, component)
    }

    override fun onItemClick(holder: VH, item: MTransition, position: Int) {
        // Clicks inside the global throttle interval are dropped with no effect.
        if (ClickThrottle.checkGlobalInterval()) {
            // Only one download is expected at a time. A click on a different row cancels the
            // running one, whether or not its row is bound.
            val anyOther = getItems(false).firstOrNull {
                it.isDownloading
            }
            if (anyOther != null && anyOther !== item) {
                // The flag is cleared even when no cancel follows, so binding and later clicks
                // stop treating that row as downloading.
                anyOther.isDownloading = false
                if (!TextUtils.isEmpty(anyOther.footageUrl)
                    && DownloadManager.isDownloading(anyOther.footageUrl)
                ) {
                    downloader.cancelLocal(anyOther.footageUrl)
                }
            }

            // A repeat click on the row that is already downloading is ignored. When anyOther is
            // null this test is false, because item is never null.
            if (anyOther === item) {
                return
            }

            // For a click on the main thread, EventBus calls the MAIN-mode subscriber right away,
            // so all rows are unchecked before the next line; with a zero retry count, no delayed
            // retry is scheduled.
            EventBus.getDefault().post(TransitionRetryState("", 0))
            if (!item.isNullTransition) {
                val runnable = ApplyTransitionRunnable(this, item, position)
                // This local callback shadows the adapter's callback property. If the fragment has
                // none, the click ends here, after the uncheck.
                val callback = fragment.callback ?: return
                // Example: isVip true and accountApi.isVip false passes the wrapped runnable to
                // onPublishFinished instead of running it; every other combination runs it at
                // once.
                if (item.isVip && !accountApi.isVip) {
                    callback.onPublishFinished(NotifyAdapterThenRun(this, runnable))
                } else {
                    runnable.run()
                }
            } else {
                // The empty transition needs no download, so its row is checked here and a freshly
                // created empty transition is reported right away.
                changeCheck(position, true, false)
                callback.onTransitionSelected(TransitionUtils.createNullTransition())
            }
        }
    }

    override fun onBindItem(holder: VH, item: MTransition, position: Int) {
        val data = holder.item
        // 加载封面图
        if (data.isNullTransition) {
            // The empty transition has no image URL, so the request falls back to the built-in
            // drawable.
            glideLoader.buildRequest(holder.ivPic, null, 0, 0)
                .setFallback(R.drawable.media_ic_edit_v2_null)
                .roundCorners(holder.cornerRadius)
                .submit()
        } else {
            glideLoader.buildRequest(
                holder.ivPic, data.imageUrl,
                R.drawable.media_ic_edit_v2_holder, R.drawable.media_ic_edit_v2_holder
            )
                .roundCorners(holder.cornerRadius)
                .submit()
        }

        holder.tvName.text = data.name
        holder.ivVip.visibility = if (data.isVip) View.VISIBLE else View.GONE

        // 初始化下载状态
        val state = downloader.getStateByName(transitionPath, data.id, data.footageUrl)
        // Only visibility is restored on rebind; the ring's value catches up on the next
        // onTransfer.
        holder.progressView.visibility = if (state.isDownloading) View.VISIBLE else View.GONE

        // The border marks the checked row, which a click, a finished download or a retry event
        // can set.
        holder.borderView.visibility =
            if (isPositionChecked(holder.itemPosition)) View.VISIBLE else View.GONE
    }

    override fun onStart(state: CacheState) {
        // Every task reported to this listener must carry its MTransition as the tag, or this cast
        // throws.
        val transition = state.tag as MTransition
        transition.isDownloading = true

        val position = indexOfItem(transition)
        // findHolder may give null, for example when the row is not bound; then only the flag
        // change takes effect.
        val holder = findHolder(position)
        holder?.run {
            progressView.visibility = View.VISIBLE
            progressView.updateProgress(0f)
        }
    }

    override fun onTransfer(state: CacheState) {
        val transition = state.tag as MTransition
        val position = indexOfItem(transition)
        val holder = findHolder(position)
        holder?.run {
            // The ring is fed state.progress as it stands, with no scaling.
            progressView.updateProgress(state.progress)
        }
    }

    override fun onEnd(state: CacheState) {
        val transition = state.tag as MTransition
        // The flag is cleared before the holder lookup so it resets even when the row is off
        // screen. A row off screen only skips its progress view update.
        transition.isDownloading = false

        val position = indexOfItem(transition)
        val holder = findHolder(position)
        // On success the row becomes the checked one and the file path is stored on the list item.
        // The listener gets transition.clone() rather than the list's own instance.
        if (state.isComplete) {
            checkPosition(indexOfItem(transition))
            holder?.progressView?.visibility = View.GONE
            transition.localPath = state.fullAbsolutePath
            callback.onTransitionSelected(transition.clone())
        } else {
            // On failure the flag is already cleared, so the next click on this row starts over.
            component.hideLoading()
            component.showToast(component.getAppString(R.string.download_failure))
            holder?.progressView?.visibility = View.GONE
        }
    }

    override fun allowCheck(
        item: MTransition?,
        position: Int,
        toSelected: Boolean
    ): Boolean {
        // The super result is discarded, so every check request is allowed.
        super.allowCheck(item, position, toSelected)
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(retryState: TransitionRetryState) {
        // Any check is cleared first; the row whose id matches transitionId, if found, is checked
        // again below.
        uncheckAll()
        val items = getItems(false)
        // The postfix decrement tests the old count. With surplusRetryTimes 2 and an empty list,
        // the state is handed to DispatchEventRunnable after 1000 ms twice: 2 and 1 pass, 0 fails,
        // and the search then runs on the list as it is.
        if (items.isEmpty() && retryState.surplusRetryTimes-- > 0) {
            component.postDelay(DispatchEventRunnable(this, retryState), 1000)
        } else {
            // Zeroing the count stops further retries for this state object once items exist or
            // retries run out.
            retryState.surplusRetryTimes = 0
            for (item in items) {
                if ((item as MTransition).id == retryState.transitionId) {
                    checkPosition(indexOfItem(item))
                    break
                }
            }
        }
    }
}
