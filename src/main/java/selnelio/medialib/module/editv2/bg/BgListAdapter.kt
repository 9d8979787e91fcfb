/*
 * Adapter for a single-choice list of edit backgrounds that draws each entry as an add-local tile,
 * a local image, a blur preview, a solid color or an online image, and hands the chosen entity to
 * callback.onBgPicked. A click on an online entry passes a VIP check and then runs an
 * ItemClickAction. The DownloadListener2 callbacks onStart, onTransfer and onEnd then drive the
 * progress ring on currentHolder, and a finished download ends in check, a ClearCheckEvent
 * broadcast and the callback. When isIntro is set, ResultCallback turns a gallery pick into a
 * crop, copies the crop into effect storage, puts it in the list and persists it. The
 * ClearCheckEvent on the default EventBus lets one adapter's pick clear the selection in every
 * other registered adapter.
 */
package selnelio.medialib.module.editv2.bg

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.SerializeKits
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.view.recycler.CheckMode

import selnelio.medialib.R
import selnelio.medialib.R2
import selnelio.medialib.module.edit.bg.EditBgEntity

import com.prilanor.android.utils.ViewUtils

import org.greenrobot.eventbus.EventBus

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ItemClickAction

import media.api.edit.bg.event.ClearCheckEvent
import media.api.stat.Analytics

import common.kit.core.frame.media.picker.CoverPicker
import com.prilanor.android.app.core.ActivityCallback
import common.kit.core.download.DownloadListener2
import common.kit.core.download.manager.DownloadManager
import com.prilanor.android.utils.DensityUtils
import app.recycler.adapter.ItemHolder
import framework.core.lib.io.FileStore
import com.prilanor.android.utils.StringUtils
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter
import framework.core.lib.media.storage.EffectStorage
import widget.click.ClickGuard

class BgListAdapter(
    private val fragment: BgListFragment,
    isIntro: Boolean,
    private val callback: MediaBgFragment.BgPickCallback
) : BaseListAdapter<EditBgEntity, BgListAdapter.VH>(fragment.theActivity), DownloadListener2 {

    /**
     * Cache directory passed to getCacheState, so the online rows can tell whether their footage
     * is already downloaded.
     */
    private val bgCacheDir = FileStore.of(EffectStorage::class.java).dir("background")

    /**
     * These lazies create the download manager, image loader and picker only on first use; the
     * download manager and image loader are read through the downloader and glideLoader getters
     * further down.
     */
    private val downloaderLazy = lazy { DownloadManager.get(context) }

    private val glideLoaderLazy = lazy { ImageLoader2.with(component) }

    private val photoPickerLazy = lazy { CoverPicker(component, null) }

    /**
     * The pick and crop codes must differ, because ResultCallback.onResult tells a gallery result
     * from a crop result by this value alone.
     */
    private val pickRequestCode = 104

    private val cropRequestCode = 105

    /**
     * Preview for the blur entry; while null, that row shows the default blur mipmap instead.
     * ResultCallback.onExit recycles it and sets it back to null.
     */
    var blurBitmap: Bitmap? = null
    /**
     * Row whose views the download callbacks update; onEnd sets it to null, so later transfer
     * events change no row until it is set again.
     */
    var currentHolder: VH? = null
    @AutoWired
    @Transient
    var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)


    override fun onBindLayout(viewType: Int): Int = R.layout.media_item_bg_list

    init {
        // Single mode lets check(entity) leave exactly one selected item in this adapter.
        checkMode = CheckMode.Single
        // ResultCallback is added only for intro lists, so pick and crop results are handled only
        // in that case.
        if (isIntro) {
            component.addCallback(ResultCallback())
        }

        ViewUtils.registerEventBus(EventBus.getDefault(), this)
        // The EventBus registration made above is undone when the component exits, so a finished
        // screen stops receiving ClearCheckEvent.
        component?.addCallback(object : ActivityCallback() {
            override fun onExit(isFinish: Boolean) {
                ViewUtils.unregisterEventBus(EventBus.getDefault(), this@BgListAdapter)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearCheckEvent(event: ClearCheckEvent) {
        // Posters put their own hashCode in the event, so the adapter that made the pick keeps its
        // check and only the other adapters clear theirs.
        if (event.senderHash != hashCode()) {
            clearCheck()
        }
    }

    override fun onCreateHolder(view: View?, viewType: Int): ItemHolder {
        return VH(view!!, component)
    }

    override fun onStart(info: CacheState) {
        // Marking the entity as downloading is what lets onItemClick find the running download
        // later and cancel it.
        val entity = info.tag as EditBgEntity
        entity.isDownloading = true
        currentHolder?.let {
            it.ivDownload.visibility = View.GONE
            it.progressView.visibility = View.VISIBLE
            it.progressView.setProgress(0f)
        }
    }

    override fun onTransfer(info: CacheState) {
        currentHolder?.let {
            it.progressView.setProgress(info.progress)
        }
    }

    /**
     * On success the entity gets the downloaded path and is selected, broadcast and reported. On
     * failure the download icon comes back so the user can retry. Either way currentHolder is
     * cleared afterwards.
     */
    override fun onEnd(info: CacheState) {
        val entity = info.tag as EditBgEntity
        entity.isDownloading = false
        if (info.isComplete()) {
            currentHolder?.progressView?.visibility = View.GONE
            entity.localPath = info.fullAbsolutePath
            check(entity)
            EventBus.getDefault().post(ClearCheckEvent(hashCode()))
            callback.onBgPicked(entity)
        } else {
            currentHolder?.let {
                it.ivDownload.visibility = View.VISIBLE
                it.progressView.visibility = View.GONE
            }
        }
        currentHolder = null
    }

    override fun onItemCheckChange(
        item: EditBgEntity?,
        position: Int,
        checked: Boolean
    ): Boolean {
        // The base result is ignored, and this method always returns true.
        super.onItemCheckChange(item, position, checked)
        return true
    }

    override fun onItemClick(holder: VH?, item: EditBgEntity?, position: Int) {
        super.onItemClick(holder, item, position)
        // The click returns early when ClickGuard rejects it, though super.onItemClick has already
        // run by then.
        if (!ClickGuard.allowClick()) return

        Analytics.track(name = item?.name)
        // find returns the first entity flagged as downloading; onStart sets the flag and onEnd or
        // a cancel here clears it.
        val downloadingEntity = getItems(false).find { it.isDownloading }
        val lastDownloadingHolder = downloadingEntity?.let { findHolderByPosition(findPosition(it)) as VH? }
        // Starting a new item cancels the running download, whether or not that item's holder
        // can be found.
        if (downloadingEntity != null
            && downloadingEntity !== item
        ) {
            downloadingEntity.isDownloading = false
            // Only a URL that DownloadManager still reports as downloading is cancelled. The flag
            // above is cleared in either case.
            if (!TextUtils.isEmpty(downloadingEntity.footageUrl) && DownloadManager.isDownloading(downloadingEntity.footageUrl)) {
                downloaderLazy.value.cancel(downloadingEntity.footageUrl)
                lastDownloadingHolder?.ivDownload?.visibility = View.VISIBLE
            }
        }
        // A second click on the entity that is already downloading stops here, so its download
        // keeps running.
        if (downloadingEntity != null && item === downloadingEntity) return

        // 本地图片
        if (item?.isImportLocal == true) {
            // The result comes back to ResultCallback under pickRequestCode, which is registered
            // only for intro lists.
            photoPickerLazy.value.pickImage(pickRequestCode)
            return
        }

        // The plain action runs at once for free backgrounds or VIP accounts. Otherwise it is
        // wrapped in a second action and handed to onVipRequired.
        var downloadClickEvent = ItemClickAction(BASE_INDEX,position,item!!,this,item,holder)
        if (item.isVipBackground && !accountAPI.isVip) {
            fragment.callback.onVipRequired(
                ItemClickAction(1,position,downloadClickEvent,this,item,holder)
            )
        } else {
            downloadClickEvent.run()
        }
    }

    override fun onItemUpdate(holder: VH?, item: EditBgEntity?, position: Int) {
        super.onItemUpdate(holder, item, position)
        // Row kinds are tested in this order, and the first matching flag decides the layout, so
        // an entity with several flags set shows as the earliest one.
        holder?.item?.let { entity ->
            when {
                // 新增本地图片
                entity.isImportLocal -> {
                    holder.let {
                        it.ivPic.setImageResource(R.drawable.media_ic_edit_v2_bg_add)
                        it.tvBlur.visibility = View.GONE
                        it.viewSelectBg.isSelected = false
                        it.ivDownload.visibility = View.GONE
                        it.ivVip.visibility = View.GONE
                        it.progressView.visibility = View.GONE
                    }
                }

                // 本地图片
                entity.isLocalBg -> {
                    holder.let {
                        val request = glideLoader.request(it.ivPic)
                        request.loadPath(entity.localPath)
                        request.placeholder.resId = R.drawable.media_ic_edit_v2_holder
                        request.display.scaleType = ImageView.ScaleType.CENTER_CROP
                        it.tvBlur.visibility = View.GONE
                        it.viewSelectBg.isSelected = isItemChecked(entity)
                        it.ivDownload.visibility = View.GONE
                        it.ivVip.visibility = View.GONE
                        it.progressView.visibility = View.GONE
                    }
                }

                // 模糊背景
                entity.isBlurBg -> {
                    holder.let {
                        blurBitmap?.let { bitmap ->
                            val request = glideLoader.request(it.ivPic)
                            request.source.bitmap = bitmap
                            request.display.scaleType = ImageView.ScaleType.CENTER_CROP
                        } ?: run { it.ivPic.setImageResource(R.mipmap.media_edit_default_blur_bg) }
                        it.tvBlur.visibility = View.VISIBLE
                        it.viewSelectBg.isSelected = isItemChecked(entity)
                        it.ivDownload.visibility = View.GONE
                        it.ivVip.visibility = View.GONE
                        it.progressView.visibility = View.GONE
                    }
                }

                // 纯色背景
                entity.isColorBg -> {
                    holder.let {
                        // mutate gives this row its own drawable state, so setColor does not
                        // recolor other rows inflated from the same shape resource.
                        val drawable = it.context.resources.getDrawable(R.drawable.shape_solid_r4_gray_2).mutate() as GradientDrawable
                        // Color.parseColor throws IllegalArgumentException when colorBackground is
                        // not a color string it can read.
                        drawable.setColor(Color.parseColor(entity.colorBackground))
                        it.ivPic.setImageDrawable(drawable)
                        it.ivDownload.visibility = View.GONE
                        it.progressView.visibility = View.GONE
                        it.tvBlur.visibility = View.GONE
                        it.viewSelectBg.isSelected = isItemChecked(entity)
                        it.ivVip.visibility = if (entity.isVipBackground) View.VISIBLE else View.GONE
                    }
                }
                // 在线图片
                else -> {
                    holder.let {
                        val request = glideLoader.request(it.ivPic)
                        request.source.url = entity.imageUrl
                        request.placeholder.resId = R.drawable.media_ic_edit_v2_holder
                        request.display.scaleType = ImageView.ScaleType.CENTER_CROP
                        // The cache state is looked up by directory, id and footage URL. When it
                        // is complete, both indicators are hidden; while DownloadManager reports
                        // the URL as downloading, the ring shows; otherwise the download icon
                        // shows.
                        val state = downloader.getCacheState(
                            bgCacheDir.absolutePath,
                            entity.id,
                            entity.footageUrl
                        )
                        if (state.isComplete()) {
                            it.ivDownload.visibility = View.GONE
                            it.progressView.visibility = View.GONE
                        } else {
                            if (DownloadManager.isDownloading(entity.footageUrl)) {
                                it.ivDownload.visibility = View.GONE
                                it.progressView.visibility = View.VISIBLE
                            } else {
                                it.ivDownload.visibility = View.VISIBLE
                                it.progressView.visibility = View.GONE
                            }
                        }
                        it.tvBlur.visibility = View.GONE
                        it.viewSelectBg.isSelected = isItemChecked(entity)
                        it.ivVip.visibility = if (entity.isVipBackground) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    val downloader: DownloadManager
        get() = downloaderLazy.value

    val glideLoader: ImageLoader2
        get() = glideLoaderLazy.value

    inner class VH(itemView: View, component: ViewComponent?) :
        LocalRvHolderBase<EditBgEntity>(itemView, component) {

        @BindView(R2.id.progressView)
        lateinit var progressView: ProgressView

        @BindView(R2.id.ivVip)
        lateinit var ivVip: ImageView

        @BindView(R2.id.ivPic)
        lateinit var ivPic: ImageView

        @BindView(R2.id.ivDownload)
        lateinit var ivDownload: ImageView

        @BindView(R2.id.viewSelectBg)
        lateinit var viewSelectBg: View

        @BindView(R2.id.tvBlur)
        lateinit var tvBlur: TextView

        /**
         * progressView must already be bound when this block runs; reading a lateinit property
         * before it is set throws.
         */
        init {
            progressView.let {
                it.setCircled(true)
                it.setTextEnable(false)
                it.setColors(0, 0, 0x4D000000, 0xFFFA384F.toInt(), 0)
                it.setStrokeWidth(DensityUtils.dp2px(it.context, 3f))
            }
        }
    }

    inner class ResultCallback : ActivityCallback() {

        /**
         * Path returned by crop, compared with the picker's output file when the crop result
         * arrives; results for any other output are ignored.
         */
        private var pendingPath: String = ""

        override fun onExit() {
            super.onExit()
            // The bitmap is recycled on exit, and the field is nulled so no row later tries to
            // draw a recycled bitmap.
            blurBitmap?.let {
                it.recycle()
                blurBitmap = null
            }
        }

        override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onResult(requestCode, resultCode, data)
            if (Activity.RESULT_OK == resultCode && data != null) {
                when (requestCode) {
                    // 相册
                    pickRequestCode -> {
                        // The crop call is deferred with postView rather than started inside the
                        // result callback.
                        component.postView {
                            pendingPath =
                                photoPickerLazy.value.crop(
                                    data.data,
                                    cropRequestCode,
                                    540,
                                    960
                                )
                        }
                    }
                    // 裁剪
                    cropRequestCode -> {
                        if (photoPickerLazy.value.outputFile().absolutePath == pendingPath) {
                            // The crop is copied to a new file, because the picker may reuse the
                            // same output file for its next crop.
                            val target = EffectStorage.get().newFile("background", "jpg").absolutePath
                            StringUtils.copy(
                                pendingPath,
                                target,
                                true,
                                object : StringUtils.Callback {
                                    override fun onComplete(
                                        out: String?,
                                        success: Boolean
                                    ) {
                                        // StringUtils.copy reports back through this callback, and
                                        // postUI moves the list changes onto the UI thread.
                                        component.postUI {
                                            // 添加到列表
                                            if (success) {
                                                val entity = EditBgEntity.createLocalEntity(out)
                                                // A list with fewer than 3 items gets the entity
                                                // appended. Otherwise slot 2 holds a single local
                                                // image: with 5 items and an online one at index 2,
                                                // the entity is inserted there and the list grows to
                                                // 6. A later crop finds isLocalBg at index 2 and
                                                // replaces it, so the list stays at 6.
                                                when {
                                                    getItems(false).size < 3 -> {
                                                        addItem(entity)
                                                    }
                                                    getItems(false)[2].isLocalBg -> {
                                                        setItem(2, entity)
                                                    }
                                                    else -> {
                                                        insertItem(2, entity)
                                                    }
                                                }
                                                check(entity)
                                                EventBus.getDefault().post(ClearCheckEvent(this@BgListAdapter.hashCode()))
                                                callback.onBgPicked(entity)
                                                // Only this newest local entity is stored at
                                                // getLocalBgPath, replacing whatever was stored
                                                // there before.
                                                SerializeKits.storeObject(
                                                    BgListFragment.getLocalBgPath(),
                                                    entity
                                                )
                                            }
                                        }
                                    }
                                })
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val BASE_INDEX = 0
    }
}
