/*
 * Shows a list of library videos, numbers the ones the user has checked, and downloads a video to
 * a shared cache directory when its row or its preview icon is tapped. Check and uncheck requests
 * arrive as VideoLibCheckEvent on the main thread through EventBus; the adapter registers when
 * built and unregisters when the activity exits. Every download reports to one DownloadListener2,
 * with the item's adapter position as its tag, and the listener finds the holder at that position
 * to update its progress ring and request a rebind. Each rebind in onItemUpdate recomputes the
 * badge, duration text and download icons from the item and from the cache state, so a row that
 * scrolls back into view is shown correctly.
 */
package selnelio.medialib.module.editv2.videolib

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.BindView
import butterknife.Unbinder
import androidx.constraintlayout.widget.ConstraintLayout
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.progressive.progress.ProgressView
import selnelio.medialib.R
import widget.click.ButterKnifeFinder
import binding.runtime.ClickAction
import widget.click.ClickCondition
import widget.click.ClickGuard
import widget.click.ClickListenerBase
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import media.editor.shared.event.videolib.VideoLibCheckEvent
import com.prilanor.android.app.core.ActivityCallback
import app.base.kit.download.DownloadCallback
import app.base.kit.download.cache.DownloadManager
import com.prilanor.android.utils.DensityUtils
import framework.core.lib.io.FileStore
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter
import framework.core.lib.media.storage.EffectStorage
import app.base.kit.click.ClickUtils
import com.prilanor.android.utils.ViewUtils
import kotlin.math.roundToInt

/**
 * isFromEdit decides whether checked items show their order number; listener is told when a
 * download the user asked to preview has finished.
 */
class VideoLibAdapter(
    @JvmField val isFromEdit: Boolean,
    @JvmField val fragment: VideoLibListFragment,
    @JvmField val listener: VideoLibListener
) : BaseListAdapter<MVideoLib, VideoLibAdapter.VH>(fragment.theActivity) {

    /**
     * Read at click time to decide whether a VIP item may be downloaded, both before and after the
     * VIP prompt.
     */
    @AutoWired
    @Transient
    @JvmField
    var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    /**
     * When set, its checkedCount gives the order number stored on a newly checked item; otherwise
     * the adapter's own checkCount is used.
     */
    @JvmField
    var outCallBack: MediaVideoLibFragment.IOutCallBack? = null

    private val glideLoader by lazy { ImageLoader2.with(fragment) }

    private val downloader by lazy { DownloadManager.get(context) }

    /**
     * Used both as the download target and for getCacheState lookups; both must use the same path,
     * or a finished download would not be found and the download icon would stay.
     */
    private val videoDir: String by lazy {
        FileStore.of(EffectStorage::class.java).getDir("videoCache").absolutePath
    }

    /**
     * One callback shared by every download; it tells the rows apart only by the position tag.
     */
    private val downCallBack by lazy { DownloadListener2() }

    /**
     * Unregistering on activity exit removes the bus's reference to this adapter, so events stop
     * reaching an adapter whose views are gone.
     */
    init {
        ViewUtils.register(EventBus.getDefault(), this)
        component?.addCallback(object : ActivityCallback {
            override fun onExit(isFinishing: Boolean) {
                ViewUtils.unregister(EventBus.getDefault(), this@VideoLibAdapter)
            }
        })
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.media_item_video_lib
    }

    override fun onCreateHolder(itemView: View, viewType: Int): VH {
        return VH(itemView, component)
    }

    /**
     * An item not found in the list is ignored. refreshOnly only rebinds the row, and an uncheck
     * resets selectedIndex to -1 before rebinding. A check applies only when the item is not
     * already checked, so a repeated check event keeps its number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: VideoLibCheckEvent) {
        val index = findPosition(event.item)
        if (index < 0) return

        if (event.refreshOnly) {
            if (index >= 0) {
                notifyItemChanged(index)
            }
        } else {
            if (!event.checked) {
                event.item.selectedIndex = -1
                setItemCheck(index, false)
                notifyItemChanged(index)
            } else if (event.checked && !isItemChecked(index)) {
                // This runs after a post, so the position is looked up again then; an item gone
                // from the list by then is not checked.
                component.post java@{
                    val current = findPosition(event.item)
                    if (current < 0) return@java
                    // The count is read before check(current) runs, so the number is the count as
                    // it stood before this item; with two items already checked it becomes 2.
                    val checkedCount = outCallBack?.checkedCount ?: checkCount
                    check(current)
                    event.item.selectedIndex = checkedCount
                }
            }
        }
    }

    /**
     * Lets the base class record the change, then returns true whatever the base did.
     */
    override fun onItemCheckChange(item: MVideoLib, position: Int, isChecked: Boolean): Boolean {
        super.onItemCheckChange(item, position, isChecked)
        return true
    }

    /**
     * The base handles the click first; a download starts only when ClickUtils.isValidClick
     * accepts the click.
     */
    override fun onItemClick(
        holder: VH,
        item: MVideoLib,
        position: Int
    ) {
        super.onItemClick(holder, item, position)
        // Marks the holder as wanting a preview, so onDownloaded fires when the download ends, and
        // tags the download with the holder's position so DownloadListener2 can find the row.
        class PreviewVideoTask(private val holder: VH) : Runnable {
            override fun run() {
                holder.previewRequested = true
                downloader.download(
                    videoDir,
            		downCallBack,
            		holder.dataPosition,
            		holder.item.videoUrl
        		)
            }
        }

        if (ClickUtils.isValidClick()) {
            val task = PreviewVideoTask(holder)
            // Free items download at once, and so does any item when the user is VIP.
            if (!item.isVip || accountApi.isVip) {
                task.run()
            } else {
                // VIP items run only once the user has become VIP.
                fragment.callback.requireVip(Runnable { if (accountApi.isVip) task.run() })
            }
        }
    }

    override fun onItemUpdate(
        holder: VH,
        item: MVideoLib,
        position: Int
    ) {
        super.onItemUpdate(holder, item, position)

        // Only checked items in edit mode show the order badge, and the badge replaces viewMask;
        // any other row shows the mask and hides the badge.
        if (isItemChecked(holder.dataPosition) && isFromEdit) {
            // selectedIndex is prefixed with a literal 0, so 3 shows as "03".
            holder.tvBg.text = "0${holder.item.selectedIndex}"
            holder.tvBg.visibility = View.VISIBLE
            holder.viewMask.visibility = View.GONE
        } else {
            holder.tvBg.visibility = View.GONE
            holder.viewMask.visibility = View.VISIBLE
        }

        // The same placeholder drawable is used while the image loads and if it fails.
        val request = glideLoader.load(
            holder.ivPic,
            holder.item.imageUrl,
            R.drawable.media_ic_edit_v2_holder,
            R.drawable.media_ic_edit_v2_holder
		)
        request.prepare()
        request.submit()

        // The duration is rounded to whole seconds and each part is padded to two digits: 125.4
        // becomes 125, which is 2 minutes and 5 seconds, shown as "02:05". Minutes above 99 keep
        // all their digits, so 6000 seconds shows "100:00".
        val secondsTotal = holder.item.duration.roundToInt()
        val minuteText = (secondsTotal / 60).toString()
        val minutes = if (minuteText.length == 1) "0$minuteText" else minuteText
        val secondText = (secondsTotal % 60).toString()
        val seconds = if (secondText.length == 1) "0$secondText" else secondText
        holder.tvTime.text = "$minutes:$seconds"

        holder.ivVip.visibility = if (holder.item.isVip) View.VISIBLE else View.GONE

        // Only one state shows at a time. A complete cache shows the preview icon, a running
        // download shows the ring at its current progress, and any other state shows the download
        // icon.
        val cacheState = downloader.getCacheState(videoDir, holder.item.videoUrl)
        if (cacheState.isComplete) {
            holder.ivDownload.visibility = View.GONE
            holder.ivPreview.visibility = View.VISIBLE
            holder.progressView.visibility = View.GONE
        } else if (DownloadManager.isDownloading(holder.item.videoUrl)) {
            holder.progressView.visibility = View.VISIBLE
            holder.progressView.setProgress(downloader.getCacheState(videoDir, holder.item.videoUrl).progress)
            holder.ivDownload.visibility = View.GONE
            holder.ivPreview.visibility = View.GONE
        } else {
            holder.ivDownload.visibility = View.VISIBLE
            holder.ivPreview.visibility = View.GONE
            holder.progressView.visibility = View.GONE
        }
    }

    /**
     * Holds one video row; VH_ViewBinding sets its view fields.
     */
    inner class VH(
        itemView: View,
        component: ViewComponent
    ) : LocalRvHolderBase<MVideoLib>(itemView, component) {

        @BindView(3985)
        lateinit var ivDownload: ImageView

        @BindView(4003)
        lateinit var ivPic: ImageView

        @BindView(4004)
        lateinit var ivPreview: ImageView

        @BindView(4020)
        lateinit var ivVip: ImageView

        @BindView(4455)
        lateinit var progressView: ProgressView

        @BindView(4951)
        lateinit var tvBg: TextView

        @BindView(5044)
        lateinit var tvTime: TextView

        @BindView(5160)
        lateinit var viewMask: View

        /**
         * Set when this holder starts a download from a tap; onEnd calls listener.onDownloaded
         * only when it is true.
         */
        var previewRequested = false

        /**
         * progressView is lateinit, so it must already be set when this block runs, or Kotlin
         * throws on the access. The ring is drawn as a circle with no text and a 3 dp stroke.
         */
        init {
            with(progressView) {
                setCircled(true)
                setTextEnable(false)
                setColors(0, 0, 0x4D000000, 0xFFFA384F.toInt(), 0)
                setStrokeWidth(DensityUtils.dp2px(progressView.context, 3.0f))
            }
        }

        /**
         * Starts the same download as a tap on the row but skips the VIP check; it is reached from
         * the preview icon through VH_ViewBinding.
         */
        fun previewVideo() {
            previewRequested = true
            downloader.download(
                videoDir,
                downCallBack,
                dataPosition,
                item.videoUrl
            )
        }
    }

    // Binds the holder's views; found by its name VideoLibAdapter$VH_ViewBinding.
    class VH_ViewBinding @UiThread constructor(holder: VH, view: View) : Unbinder {
        /**
         * Sends the preview tap through a ClickGuard whose action is previewVideo and whose only
         * condition calls checkLightClick on the holder; whether the action runs is left to the
         * guard.
         */
        inner class PreviewClickListener(private val holder: VH) : ClickListenerBase() {
            inner class PreviewVideoAction(private val holder: VH) : ClickAction("previewVideo") {
                override fun execute(): Any? {
                    holder.previewVideo()
                    return null
                }
            }

            inner class LightClickRequirement(private val guard: ClickGuard) : ClickCondition("checkLightClick") {
                override fun require(): Boolean {
                    return holder.checkLightClick(guard)
                }
            }

            override fun doClick(clickView: View) {
                val holder = this@PreviewClickListener.holder
                var guard: ClickGuard? = null
                // The condition needs the guard it belongs to, so its slot is created empty and
                // filled only after the guard exists.
                val conditions = arrayOfNulls<ClickCondition>(1)

                val result = ClickGuard(
            		holder,
            		clickView,
            		"",
            		arrayOfNulls<String>(0),
            		conditions,
            		PreviewVideoAction(holder),
            		false
        		)
                guard = result
                conditions[0] = LightClickRequirement(result)

                // onPreClick always runs first; onPostClick runs only when proceed(true) returns
                // true.
                holder.onPreClick(guard)
                if (guard!!.proceed(true)) {
                    holder.onPostClick(guard)
                }
            }
        }

        /**
         * Each view is looked up by its R.id and cast to its field's type before it is stored on
         * the holder.
         */
        init {
            // The root layout is only looked up; the holder keeps no reference to it.
            ButterKnifeFinder.castView(
            	ButterKnifeFinder.findRequiredView(view, R.id.clLayout, "field 'clLayout'"),
            	R.id.clLayout,
            	"field 'clLayout'",
            	ConstraintLayout::class.java
        	)
            holder.ivPic = ButterKnifeFinder.castView(
            	ButterKnifeFinder.findRequiredView(view, R.id.ivPic, "field 'ivPic'"),
            	R.id.ivPic,
            	"field 'ivPic'",
            	ImageView::class.java
        	)
            holder.tvTime = ButterKnifeFinder.castView(
            	ButterKnifeFinder.findRequiredView(view, R.id.tvTime, "field 'tvTime'"),
            	R.id.tvTime,
            	"field 'tvTime'",
            	TextView::class.java
        	)
            holder.ivDownload = ButterKnifeFinder.castView(
            	ButterKnifeFinder.findRequiredView(view, R.id.ivDownload, "field 'ivDownload'"),
            	R.id.ivDownload,
            	"field 'ivDownload'",
            	ImageView::class.java
        	)
            // The preview view is kept in a local because it serves both as a field and as the
            // click target.
            val previewView = ButterKnifeFinder.findRequiredView(view, R.id.ivPreview, "field 'ivPreview' and method 'previewVideo'")
            holder.ivPreview = ButterKnifeFinder.castView(previewView, R.id.ivPreview, "field 'ivPreview'", ImageView::class.java)
            previewView.setOnClickListener(PreviewClickListener(holder))

            holder.ivVip = ButterKnifeFinder.castView(
            	ButterKnifeFinder.findRequiredView(view, R.id.ivVip, "field 'ivVip'"),
            	R.id.ivVip,
            	"field 'ivVip'",
            	ImageView::class.java
        	)
            holder.progressView = ButterKnifeFinder.castView(
            	ButterKnifeFinder.findRequiredView(view, R.id.progressView, "field 'progressView'"),
            	R.id.progressView,
            	"field 'progressView'",
            	ProgressView::class.java
        	)
            holder.tvBg = ButterKnifeFinder.castView(
            	ButterKnifeFinder.findRequiredView(view, R.id.tvBg, "field 'tvBg'"),
            	R.id.tvBg,
            	"field 'tvBg'",
            	TextView::class.java
        	)
            // viewMask is used as a plain View, so it needs no cast.
            holder.viewMask = ButterKnifeFinder.findRequiredView(view, R.id.viewMask, "field 'viewMask'")
        }

        /**
         * Nothing is released here; the holder's fields and the click listener stay in place.
         */
        override fun unbind() = Unit
    }

    /**
     * Each callback reads the tag as an Int position. If no holder is found at that position,
     * nothing changes here, and the next onItemUpdate reads the state from the cache.
     */
    inner class DownloadListener2 : DownloadCallback {
        /**
         * Sets the ring at once, then requests a rebind, which reads the progress again from the
         * cache state.
         */
        override fun onTransfer(state: CacheState) {
            val vh = findHolderByPosition(state.tag as Int) as VH?
            if (vh != null) {
                vh.progressView.setProgress(state.progress)
                notifyItemChanged(vh.dataPosition)
            }
        }

        /**
         * Shows the ring at zero and hides the download icon before the first transfer report.
         */
        override fun onStart(state: CacheState) {
            val vh = findHolderByPosition(state.tag as Int) as VH?
            if (vh != null) {
                vh.progressView.visibility = View.VISIBLE
                vh.progressView.setProgress(0f)
                vh.ivDownload.visibility = View.GONE
                notifyItemChanged(vh.dataPosition)
            }
        }

        override fun onEnd(state: CacheState) {
            val vh = findHolderByPosition(state.tag as Int) as VH?
            if (vh != null) {
                vh.progressView.setProgress(1f)
                // Only state 0x100 counts as success. The item then keeps the downloaded file's
                // path in localPath, and the listener hears of it only if a preview was requested;
                // any other end state shows a toast.
                if (state.state == 0x100) {
                    vh.item.localPath = state.fullAbsolutePath
                    if (vh.previewRequested) {
                        listener.onDownloaded(vh.item)
                    }
                } else {
                    showToast("下载失败，请稍后重试")
                }
                // The rebind lets onItemUpdate choose the icons from the final cache state.
                notifyItemChanged(vh.dataPosition)
            }
        }
    }

    /**
     * Implemented by the owner of the list; onDownloaded is called from DownloadListener2.onEnd
     * after a requested preview has downloaded successfully.
     */
    interface VideoLibListener {
        fun onDownloaded(item: MVideoLib)
        fun onVideoChecked(item: MVideoLib)
    }

    companion object {
        const val BASE_INDEX = 0
    }
}
