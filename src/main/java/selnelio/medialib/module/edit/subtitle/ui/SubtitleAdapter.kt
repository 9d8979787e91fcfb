/*
 * Adapter for subtitle templates that also receives download events. A click is recorded for
 * tracking and then gated by ClickGuard(500). It cancels another item's in-flight download,
 * ignores a repeat click on the item already downloading, and then runs DeferredClick(2, ...)
 * directly. For a VIP item, when the user is not VIP and the host is not in post-paid flow, that
 * deferred click is instead wrapped and passed to a pay or VIP dialog. Download callbacks toggle
 * isDownloading on the entity carried in the state tag. On completion they record localPath and
 * pass the entity to onSubtitleReady. Binding loads the thumbnail and sets the spinner from the
 * download manager's task state.
 */
package selnelio.medialib.module.edit.subtitle.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.view.common.RotateImageView
import com.selvinor.SelneLio.model.postpaid.PayDialogMaterialInfo
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.track.VideoMaterialType
import selnelio.medialib.R
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import framework.app.main.track.BuyEntranceTracker
import framework.app.main.track.MaterialTracker
import framework.core.lib.download.DownloadListener2
import framework.core.lib.download.manager.DownloadManager
import com.prilanor.android.glide.ImageLoader2
import framework.core.lib.io.FileStore
import framework.core.lib.media.storage.EffectStorage
import widget.click.ClickGuard
import app.recycler.adapter.ItemHolder
import framework.core.lib.widget.list.MessageListEditor
import java.io.File
import java.util.ArrayList
import media.app.stats.Analytics
import unnamed.DeferredClick

class SubtitleAdapter(private val fragment: EditSubtitleFragment, private val callback: EditSubtitleFragment.EditSubtitleCallback) : MessageListEditor<SubtitleEntity, SubtitleAdapter.SubtitleHolder>(fragment.theActivity), DownloadListener2 {
    
    /**
     * Directory that onItemUpdate uses to look up each item's download task.
     */
    private val mSubtitleDir: File by lazy { FileStore.of(EffectStorage::class.java).subDir("subtitle") }
    
    private val mDownloader: DownloadManager by lazy { DownloadManager.of(context) }
    
    private val mGlideLoader by lazy { ImageLoader2.of(fragment) }
    
    private val mMotionFilter by lazy { ClickGuard(500) }
    
    @AutoWired
    @Transient
    public var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)
    
    override fun onItemClick(holder: SubtitleHolder, entity: SubtitleEntity, position: Int) {
        super.onItemClick(holder, entity, position)
        // Tracking runs before the click guard, so clicks the guard rejects are still recorded.
        MaterialTracker.track(fragment, entity.isVipCaption, entity.id, entity.name, VideoMaterialType.SUBTITLE)
        if (mMotionFilter.isAllowed()) {
            // 查找是否有下载的任务，如果有，就取消下载
            var dItem: SubtitleEntity? = null
            var needClear: SubtitleHolder? = null
            // Only the first downloading item is taken, because of the break.
            for (item in getItems(false)) {
                if (item.isDownloading) {
                    dItem = item
                    // The holder can be null when that row has no bound view, hence the safe calls
                    // below.
                    needClear = findHolderByPosition(findPosition(dItem)) as SubtitleHolder?
                    break
                }
            }
            if (dItem != null && dItem !== entity) {
                dItem.isDownloading = false
                // Cancels only for a non-empty URL the manager reports as downloadable; otherwise
                // only the flag is reset.
                if (!TextUtils.isEmpty(dItem.footageUrl) && DownloadManager.isDownloadable(dItem.footageUrl)) {
                    mDownloader.cancel(dItem.footageUrl)
                    needClear?.loading?.visibility = View.GONE
                }
            }
            
            // A click on the item already downloading stops here, so its download is not
            // restarted.
            if (dItem != null && dItem === entity) {
                return
            }
            val m1 = DeferredClick(2, this, entity)
            
            // All three conditions must hold for the paywall: VIP item, non-VIP user, and no
            // post-paid process.
            if (entity.isVipCaption && !accountApi.isVip() && !callback.isPostPaidProcess()) {// 会员资源
                BuyEntranceTracker.track(fragment, if (Analytics.isClipMode()) BuyEntrance.CLIP_MATERIAL else BuyEntrance.MATERIAL)
                if (callback.canShowPayDialog()) {
                    val infos: ArrayList<PayDialogMaterialInfo> = ArrayList()
                    infos.add(PayDialogMaterialInfo(entity.imageUrl, true, 0))
                    // The pay dialog gets one info entry built from the item's image URL. Both
                    // dialog paths receive m1 wrapped in a DeferredClick instead of running it
                    // directly.
                    fragment.callback.showPayDialog(infos, DeferredClick(0, this, m1))
                } else {
                    fragment.callback.showVipDialog(DeferredClick(1, this, m1))
                }
            } else m1.run()
        }
    }
    
    override fun onStart(state: CacheState) {
        (state.tag as SubtitleEntity).isDownloading = true
    }
    
    override fun onTransfer(state: CacheState) {
    }
    
    override fun onEnd(state: CacheState) {
        val item = state.tag as SubtitleEntity
        item.isDownloading = false
        var navigate = true
        // An end that is not complete only clears the flag, and the host is not notified.
        if (state.isComplete) {
            item.localPath = state.fullAbsolutePath
        } else {
            navigate = false
        }
        
        if (navigate) {
            callback.onSubtitleReady(item)
        }
    }
    
    override fun onCreateHolder(itemView: View, viewType: Int): SubtitleHolder {
        return SubtitleHolder(itemView)
    }
    
    override fun onBindLayout(viewType: Int): Int {
        return R.layout.media_item_edit_subtitle
    }
    
    override fun onItemUpdate(holder: SubtitleHolder, entity: SubtitleEntity, position: Int) {
        super.onItemUpdate(holder, entity, position)
        
        val item = holder.item
        var path: String = item.footageUrl
        // Keeps the text after the last slash as the file name; for example, ".../fonts/cap.zip"
        // gives "cap.zip", and a URL with no slash gives lastIndexOf -1 + 1 = 0, so the whole
        // string is kept.
        path = path.substring(path.lastIndexOf("/") + 1)
        
        val request = mGlideLoader.load(holder.icon)
        request.source.url = item.imageUrl
        request.placeholder.resId = R.color.gray_3839
        val task = mDownloader.getTask(mSubtitleDir.absolutePath, path, item.footageUrl)
        // The spinner follows the manager's task state, not the entity's isDownloading flag.
        val loading = task.isDownloading
        if (loading) holder.loading.visibility = View.VISIBLE
        else holder.loading.visibility = View.GONE
        
        holder.vipTag.visibility = if (item.isVipCaption) View.VISIBLE else View.GONE
    }
    
    inner class SubtitleHolder(itemView: View) : ItemHolder<SubtitleEntity>(itemView) {
        var icon: ImageView = itemView.findViewById(R.id.ivIcon)
        var loading: RotateImageView = itemView.findViewById(R.id.rivLoading)
        var vipTag: ImageView = itemView.findViewById(R.id.ivVipTag)
        
    }
    
}
