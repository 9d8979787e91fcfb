/*
 * Shows one category's effects in a single-choice list, tracks downloads of their footage and
 * reports the chosen effect to the callback. A click cancels another running download. It then
 * either unchecks the current item and reports null, or broadcasts ClearCheckEvent and runs an
 * EffectPlayTask, gated through VipGateTask for VIP-only effects. Download progress reaches rows
 * through the DownloadListener2 methods, which find the row from the effect tagged on the
 * CacheState. A finished download stores localPath and reports the effect. The adapter stays on
 * the EventBus until the activity exits.
 */
package selnelio.medialib.module.editv2.effect

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import widget.click.ClickGuard
import base.app.common.download.DownloadListener2
import base.app.common.download.manager.DownloadManager
import com.prilanor.android.app.core.ActivityCallback
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter
import framework.core.lib.media.storage.EffectStorage
import framework.core.lib.io.FileStore
import com.prilanor.android.utils.DensityUtils
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.view.recycler.CheckMode
import selnelio.medialib.R
import selnelio.medialib.R2
import selnelio.medialib.module.edit.effect.MEditEffect
import ext.ui.view.registerSafely
import ext.ui.view.unregisterSafely
import kotlin.jvm.Transient
import media.core.module.edit.effect.ClearCheckEvent
import media.core.module.edit.effect.EffectPlayTask
import media.core.module.edit.effect.VipGateTask
import media.core.stats.Analytics
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EffectAdapter(
    private val fragment: EffectListFragment,
    private val callback: MediaEffectFragment.EffectCallback
) : BaseListAdapter<MEditEffect, EffectAdapter.VH>(fragment.theActivity),
    DownloadListener2 {

    @Transient
    @AutoWired
    private val accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    /**
     * Shared downloader, queried for each row's cache state and used to cancel a download
     * superseded by another click.
     */
    private val mDownloader by lazy { DownloadManager.obtain(context) }


    private val mGlideLoader by lazy { ImageLoader2.with(component) }

    /**
     * Directory "editEffect" in the effect store, passed with the effect id and footage URL to
     * look up a row's cache state.
     */
    private val mEffectPath:String by lazy { FileStore.of(EffectStorage::class.java).getDir("editEffect").absolutePath }

    /**
     * Single check mode keeps at most one effect checked in this adapter. The exit callback
     * removes the adapter from the EventBus, and it is added only when a component exists.
     */
    init {
        checkMode = CheckMode.Single
        EventBus.getDefault().registerSafely(this)
        component?.addCallback(object : ActivityCallback {
            override fun onExit(finish: Boolean) {
                EventBus.getDefault().unregisterSafely(this@EffectAdapter)
            }
        })
    }

    @Override
    override fun onBindLayout(itemType: Int): Int = R.layout.media_item_effect_list

    /**
     * Every registered adapter receives the event, including the poster, so the hash check skips
     * the sender. For example, adapter A posts its own hash, adapter B clears its check, and A
     * keeps its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearCheckEvent(event:ClearCheckEvent){
        if (event.adapterHash != hashCode()){
            clearCheck()
        }
    }

    override fun onCreateHolder(view: View?, viewType: Int): VH {
        return VH(view!!,component)
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class VH(view: View, component: ViewComponent) :
        LocalRvHolderBase<MEditEffect>(view, component) {

        //缩略图
        @BindView(R2.id.ivThumb)
        lateinit var ivThumb: ImageView

        //vip
        @BindView(R2.id.ivVip)
        lateinit var ivVip: ImageView

        //名称
        @BindView(R2.id.tvName)
        lateinit var tvName: TextView

        //进度
        @BindView(R2.id.progressView)
        lateinit var progressView: ProgressView

        //背景
        @BindView(R2.id.viewSelectBg)
        lateinit var viewSelectBg:View

        /**
         * Styles the progress ring as a circle without text, with a 3dp stroke converted to
         * pixels.
         */
        init {
            progressView.run {
                setCircled(true)
                setTextEnable(false)
                setColors(0, 0, 0x4D000000, 0xFFFA384F.toInt(), 0)
                setStrokeWidth(DensityUtils.dp2px(context, 3F))
            }
        }
    }

    /**
     * If the row is off screen there is no holder, so only isDownloading is set; onItemUpdate
     * shows the ring from the cache state when the row is bound again.
     */
    override fun onStart(info: CacheState) {
        val effect = info.tag as MEditEffect
        effect.isDownloading = true
        val index = findPosition(effect)
        val holder = findHolderByPosition(index) as VH?
        if (holder != null){
            holder.progressView.visibility = View.VISIBLE
            holder.progressView.updateProgress(0F)
        }
    }

    /**
     * Passes the downloader's progress straight to the visible row's ring, if there is one.
     */
    override fun onTransfer(info: CacheState) {
        val effect = info.tag as MEditEffect
        val index = findPosition(effect)
        val holder = findHolderByPosition(index) as VH?
        val progress = info.progress
        holder?.progressView?.updateProgress(progress)
    }

    /**
     * Clears isDownloading in both outcomes. Success stores the downloaded file path before
     * reporting the effect; failure hides loading and shows a toast.
     */
    override fun onEnd(info: CacheState) {
        val effect = info.tag as MEditEffect
        effect.isDownloading = false
        val index = findPosition(effect)
        val holder = findHolderByPosition(index) as VH?
        if (info.isComplete) {
            holder?.progressView?.visibility = View.GONE
            effect.localPath = info.fullAbsolutePath
            callback.onEffectSelected(effect)
        }else {
            //下载错误
            component.hideLoading()
            showToast("下载失败")
            holder?.progressView?.visibility = View.GONE
        }
    }

    override fun onItemCheckChange(o: MEditEffect?, position: Int, isChecked: Boolean): Boolean {
        super.onItemCheckChange(o, position, isChecked)
        return true
    }

    override fun onItemCheckChanged(d: VH?, o: MEditEffect?, position: Int, isChecked: Boolean) {
        super.onItemCheckChanged(d, o, position, isChecked)
        d?.viewSelectBg?.isSelected = isChecked
    }

    /**
     * Clicks that ClickGuard rejects do nothing. The rest call lock(500) and report the effect
     * name before any state changes.
     */
    override fun onItemClick(d: VH?, item: MEditEffect?, position: Int) {
        super.onItemClick(d, item, position)
        if (ClickGuard.allowClick()){
            component!!.lock(500)
            Analytics.report(effectName = item!!.name)

            //当前正在下载的--停止下载
            var downloadingEffect: MEditEffect? = null
            var downloadingHolder: VH? = null
            // Only the first item flagged isDownloading is considered; its holder is null when
            // that row is off screen.
            getItems(false).firstOrNull {
                it.isDownloading
            }?.let {
                //当前处于下载状态的item
                downloadingEffect = it
                val index = findPosition(it)
                downloadingHolder = findHolderByPosition(index) as VH?
            }


            // Another effect's running download is cancelled only while its row is visible;
            // otherwise it keeps downloading with its flag still set.
            if (downloadingEffect != null && downloadingEffect != item && downloadingHolder != null){
                downloadingEffect?.isDownloading = false
                if (!TextUtils.isEmpty(downloadingEffect?.footageUrl)){
                    if (DownloadManager.isRunning(downloadingEffect?.footageUrl)){
                        mDownloader.cancel(downloadingEffect!!.footageUrl)
                    }
                }
            }

            // Clicking the effect that is already downloading stops here, so its download
            // continues.
            if (downloadingEffect != null && downloadingEffect == item){
                return
            }

            // A second click on the checked effect unchecks it and reports null as the selection.
            if (isItemChecked(position)){
                //当前选中--清空选中--返回选中监听
                clearCheck()
                callback.onEffectSelected(null)

            }else{
                //点击未选中的----选中--下载--回调
                //发消息给Adapter，需要清理掉当前选中
                EventBus.getDefault().post(ClearCheckEvent(hashCode()))

                //选中并下载的任务
                val clickRunnable = EffectPlayTask(this,position,item!!)
                // With no fragment callback, neither the task nor the VIP gate runs.
                val actionCallback= fragment.callback
                if (actionCallback != null){
                    // A VIP-only effect for a non-VIP account goes to requireVip, wrapped with the
                    // play task; every other effect runs the task at once.
                    if (item!!.isVip&&!accountApi.isVip){
                        //会员素材且当前用户不是会员时，交给回调处理
                        actionCallback.requireVip(VipGateTask(this,item,clickRunnable))
                    }else{
                        clickRunnable.run()
                    }
                }
            }
        }
    }

    /**
     * Truncates the name to its first four characters, so "ABCDEFG" shows as "ABCD". It sets the
     * thumbnail's corner radius to 6dp with center crop, and the VIP badge follows isVip.
     */
    override fun onItemUpdate(d: VH?, item: MEditEffect?, position: Int) {
        super.onItemUpdate(d, item, position)
        val holder = d!!
        val effect = holder.item
        //加载缩略图
        mGlideLoader.loadWithPlaceholder(
            holder.ivThumb,
            effect.imageUrl,
            R.drawable.media_ic_edit_v2_holder,
            R.drawable.media_ic_edit_v2_holder
        ).apply {

            setRoundRadius(DensityUtils.dp2px(holder.context, 6F))
            options.scaleType = ImageView.ScaleType.CENTER_CROP
            prepare()
            load()
        }
        //名称
        holder.tvName.text = if (effect.name.length > 4) effect.name.substring(0,4) else effect.name
        //状态
        holder.ivVip.visibility = if (effect.isVip) View.VISIBLE else View.GONE
        //进度
        val cacheState = mDownloader.getCacheState(mEffectPath ,effect.id,effect.footageUrl)
        holder.progressView.visibility = if (cacheState.isDownloading) View.VISIBLE else View.GONE
        mGlideLoader.load(holder.ivThumb, holder.item.imageUrl).apply {
            setRoundRadius(DensityUtils.dp2px(holder.context, 6F))
            options.scaleType = ImageView.ScaleType.CENTER_CROP
            placeholder.resId = R.drawable.media_ic_edit_v2_holder
        }
    }
}
