/*
 * Shows background choices in a single-check list and turns a tap into an applied background. A
 * tap on a remote item first cancels any other item's running download, then runs a BgItemTask
 * directly or hands it, wrapped, to a post-paid or VIP dialog from fragment.callback. Download
 * progress returns through the DownloadListener2 callbacks: they keep each entity's isDownloading
 * flag current, and on completion they store localPath, check the item and report it to callback.
 * When the fragment shows extra items, the import entry opens the album and crops the pick. The
 * activity result then places the cropped file at index 2 and saves it to
 * BgListFragment.LOCAL_BG_PATH. Binding draws each row by its kind: import, local, blur, solid
 * colour or remote image.
 */
package selnelio.medialib.module.edit.bg.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.SerializeKits
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.entity.album.AlbumConfig
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.media.content.MediaScanner
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.progressive.progress.ProgressView
import com.selvinor.SelneLio.model.postpaid.PayDialogMaterialInfo
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.track.VideoMaterialType
import selnelio.medialib.R
import selnelio.medialib.module.edit.EditFragment
import selnelio.medialib.module.edit.bg.EditBgEntity
import java.io.File
import java.util.ArrayList
import kotlin.jvm.Transient
import kotlin.math.min
import unnamed.BgItemTask
import app.framework.base.page.media.picker.CoverPicker
import com.prilanor.android.app.core.ActivityCallback
import app.framework.base.download.DownloadListener2
import app.framework.base.download.core.DownloadManager
import com.prilanor.android.utils.DensityUtils
import app.framework.base.widget.recycler.BaseHolder
import app.framework.base.widget.recycler.MessageListEditor
import com.prilanor.android.utils.StringUtils
import framework.core.lib.io.FileStore
import com.prilanor.android.glide.ImageLoader2
import framework.core.lib.media.storage.EffectStorage
import widget.click.ClickGuard
import app.feature.main.track.BuyEntranceTracker
import app.feature.main.track.MaterialTracker
import module.shared.mode.Analytics

class BgListAdapter(
    val fragment: BgListFragment, val callback: EditBgFragment.BgSelectListener,
) : MessageListEditor<EditBgEntity, BgListAdapter.ItemHolder>(fragment.theActivity),
    DownloadListener2 {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Resolved from Componentization when the adapter is built; its isVip lets VIP backgrounds
     * apply without a dialog.
     */
    @AutoWired
    @Transient
    var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java) as AccountAPI

    @AutoWired
    @Transient
    var albumAPI: AlbumAPI = Componentization.get(AlbumAPI::class.java) as AlbumAPI

    /**
     * The callback is registered only when the fragment shows extra items. Its bodies run later,
     * after every property initializer below has run, so reading blurBitmap and photoPicker here
     * is fine even though they are declared further down.
     */
    init {
        if (fragment.showExtraItems) {
            fragment.addCallback(object : ActivityCallback() {
                override fun onExit() {
                    super.onExit()
                    // Recycles the blur bitmap on exit and nulls the field, so a later bind falls
                    // back to the default blur image instead of drawing a recycled bitmap.
                    blurBitmap?.let {
                        it.recycle()
                        blurBitmap = null
                    }
                }

                override fun onResult(requestCode: Int, result: Int, data: Intent?) {
                    super.onResult(requestCode, result, data)
                    // Needs RESULT_OK, non-null data and this adapter's own requestCode. The image
                    // itself is read from photoPicker.outputFile, not from the intent.
                    if (result == Activity.RESULT_OK && data != null && requestCode == this@BgListAdapter.requestCode) {
                        val path = photoPicker.outputFile.absolutePath
                        if (StringUtils.isFileExists(path)) {
                            val entity = EditBgEntity.createLocalEntity(path)
                            // The third slot holds the single imported local background
                            if (getItems(false).size < 3) {
                                // Fewer than 3 items means only the import and blur entries exist,
                                // so appending puts the new entity at index 2.
                                addItem(entity)
                            } else {
                                // A local background already at index 2 is replaced, so only one
                                // is kept. Otherwise it is inserted ahead of the remote items,
                                // shifting them one place right.
                                if (getItems(false)[2].isLocalBg) {
                                    setItem(2, entity)
                                } else {
                                    insertItem(2, entity)
                                }
                            }
                            // Checking before notifying keeps the highlight in step with the
                            // selection. Storing the entity lets BgListFragment restore it on its
                            // next setup.
                            check(entity)
                            callback.onBgSelected(entity)
                            SerializeKits.storeObject(BgListFragment.LOCAL_BG_PATH, entity)
                        }
                    }
                }
            })
        }
    }

    var blurBitmap: Bitmap? = null
    private val downloader by lazy {
        DownloadManager.getInstance(context)
    }
    private val glideLoader by lazy { ImageLoader2.with(fragment) }
    private val cacheDir = FileStore.of(EffectStorage::class.java).getDir("background")
    private val radius by lazy { DensityUtils.dp2px(context, 4f) }
    private val motionFilter by lazy { ClickGuard(500L) }
    val photoPicker by lazy { CoverPicker(fragment, null) }
    val requestCode = 104

    override fun onBindLayout(itemType: Int): Int {
        return R.layout.media_item_edit_bg
    }

    override fun onCreateHolder(layout: View, itemType: Int): ItemHolder {
        return ItemHolder(layout)
    }

    /**
     * Tracking runs before the ClickGuard test, so taps that the guard drops are still tracked.
     */
    override fun onItemClick(holder: ItemHolder, item: EditBgEntity, position: Int) {
        super.onItemClick(holder, item, position)
        MaterialTracker.trackClick(fragment, item.isVipBackground, item.id, item.name, VideoMaterialType.BACKGROUND)
        if (motionFilter.canTrigger()) {
            var downEntity: EditBgEntity? = null
            var oldHolder: ItemHolder? = null
            // Takes the first item flagged isDownloading and stops there, so only one running
            // download is found.
            for (dataItem in getItems(false)) {
                if (dataItem.isDownloading) {
                    downEntity = dataItem
                    // The holder may be null when the row is not bound. The row's icons are then
                    // reset only when it is next bound.
                    oldHolder = findHolderByPosition(findPosition(dataItem)) as ItemHolder?
                    break
                }
            }
            // Cancel a download still running for another item
            if (downEntity != null && downEntity !== item) {
                // The flag is cleared whether or not that row's holder is found.
                downEntity.isDownloading = false
                if (!TextUtils.isEmpty(downEntity.footageUrl)) {
                    // The icons are reset only when DownloadManager still reports the URL as in
                    // progress and the download is cancelled.
                    if (DownloadManager.isDownloading(downEntity.footageUrl)) {
                        downloader.cancel(downEntity.footageUrl)
                        oldHolder?.notDownIcon?.visibility = View.VISIBLE
                        oldHolder?.progress?.visibility = View.GONE
                    }
                }
            }
            // Tapping the item that is already downloading leaves that download running and does
            // nothing else.
            if (downEntity != null && downEntity === item) {
                return
            }
            // The import entry opens the album instead of applying a background. The filter admits
            // files that pass defaultFilter(false) and whose smaller side exceeds 50, so a 40×800
            // image is rejected.
            if (item.isImportLocal) {
                val config =
                    AlbumConfig(
                        4,
                        1,
                        1,
                        1,
                        1,
                        true,
                        false,
                        object : MediaScanner.MediaFilter {
                            override fun onFilter(data: MediaFile): Boolean {
                                return data.defaultFilter(false) && min(
                                    data.width,
                                    data.height
                                ) > 50
                            }
                        }
                    )
                config.matteEnable = false
                // The selector accepts every file the filter has let through.
                config.setSelector(object : AlbumConfig.AlbumSelector() {
                    override fun onSelect(data: MediaFile): Boolean {
                        return true
                    }
                })
                albumAPI.openAlbum(fragment, config).then(object : ValueCallback<ArrayList<MediaFile>> {
                    override fun onComplete(result: ArrayList<MediaFile>?) {
                        fragment.findComponentByType(EditFragment::class.java, true).editModel.getMediaData()
                        // Only a non-empty result whose first entry has type 1 is cropped, to
                        // 540×960. The crop is started with requestCode so that onResult above
                        // recognises its result.
                        if (result != null && result.size > 0 && result[0].type == 1) {
                            photoPicker.startCrop(Uri.fromFile(File(result[0].uri)), requestCode, 540, 960)
                        }
                    }
                })
            } else {
                // Built once. The free path runs it directly and the paid paths wrap it in a
                // second BgItemTask.
                val originRunnable = BgItemTask(
                    0, position, item, this, item
                )
                // Free items, VIP accounts and a running post-paid process apply at once. Every
                // other case records a buy entrance and shows a dialog.
                if (!item.isVipBackground || accountAPI.isVip || callback.isPostPaidProcess) {
                    originRunnable.run()
                    return
                }
                BuyEntranceTracker.track(fragment, if (Analytics.isClipMode())  BuyEntrance.CLIP_MATERIAL else BuyEntrance.MATERIAL)

                // The post-paid dialog gets a one-entry material list built from the item's
                // imageUrl.
                if (callback.isPostPaidEnable()) {
                    val materialList = ArrayList<PayDialogMaterialInfo>()
                    materialList.add(PayDialogMaterialInfo(item.imageUrl, true, 0))

                    fragment.callback.showPostPaidDialog(
                        materialList, BgItemTask(
                            1,
                            position,
                            originRunnable, this, item
                        )
                    )
                } else {
                    fragment.callback.showVipDialog(
                        BgItemTask(
                            2,
                            position,
                            originRunnable, this, item
                        )
                    )
                }
            }
        }
    }

    /**
     * The branches are tested in order: import, local, blur, then colour or remote. Each branch
     * sets the visibility of every overlay it uses, so a reused holder does not keep overlays from
     * the item it showed before.
     */
    override fun onItemUpdate(holder: ItemHolder, data: EditBgEntity, position: Int) {
        super.onItemUpdate(holder, data, position)
        val item = holder.item

        when {
            item.isImportLocal -> {
                holder.icon.setImageResource(R.mipmap.media_edit_bg_add)
                holder.desc.visibility = View.GONE
                holder.checkedView.visibility = View.GONE
                holder.notDownIcon.visibility = View.GONE
                holder.vipTag.visibility = View.GONE
                holder.progress.visibility = View.GONE
            }
            item.isLocalBg -> {
                val request = glideLoader.load(holder.icon)
                request.loadPath(item.localPath)
                request.placeholder.resId = R.color.gray_3839
                request.setCornerRadius(radius)
                request.options.scaleType = ImageView.ScaleType.CENTER_CROP
                holder.apply {
                    desc.visibility = View.GONE
                    if (isItemChecked(item)) {
                        checkedView.setBackgroundResource(R.drawable.shape_stroke_r4_red)
                        checkedView.visibility = View.VISIBLE
                    } else {
                        checkedView.visibility = View.GONE
                    }
                    notDownIcon.visibility = View.GONE
                    vipTag.visibility = View.GONE
                    progress.visibility = View.GONE
                }
            }
            item.isBlurBg -> {
                // blurBitmap is a public field filled from outside. The blur tile uses 1.5 times
                // the corner radius, so a 12 px radius becomes 18 px through integer math.
                if (blurBitmap != null) {
                    val request = glideLoader.load(holder.icon)
                    request.source.bitmap = blurBitmap
                    request.setCornerRadius(radius * 3 / 2)
                    request.options.scaleType = ImageView.ScaleType.CENTER_CROP
                } else {
                    holder.icon.setImageResource(R.mipmap.media_edit_default_blur_bg)
                }
                holder.desc.visibility = View.VISIBLE
                // The blur checked view is always visible; only its background changes to show the
                // checked state.
                holder.checkedView.setBackgroundResource(
                    if (isItemChecked(item)) R.drawable.shape_solid_r4_mix
                    else R.drawable.shape_solid_r4_gray_immutable
                )
                holder.checkedView.visibility = View.VISIBLE
                holder.notDownIcon.visibility = View.GONE
                holder.vipTag.visibility = View.GONE
                holder.progress.visibility = View.GONE
            }
            else -> {
                // mutate() gives this row its own drawable state, so setColor does not recolour
                // other rows that load the same resource. Color.parseColor throws on a string it
                // cannot parse.
                if (item.isColorBg()) {
                    val drawable =
                        (fragment.resources.getDrawable(R.drawable.shape_solid_r4_gray_2).mutate() as GradientDrawable)
                    drawable.setColor(Color.parseColor(item.colorBackground))
                    holder.icon.setImageDrawable(drawable)
                    holder.notDownIcon.visibility = View.GONE
                    holder.progress.visibility = View.GONE
                } else {
                    val request = glideLoader.load(holder.icon)
                    request.source.url = item.imageUrl
                    request.placeholder.resId = R.color.gray_3839
                    request.setCornerRadius(radius)
                    request.options.scaleType = ImageView.ScaleType.CENTER_CROP

                    // The download state picks the overlay: a complete cache shows neither icon, a
                    // running download shows progress, and anything else shows the not-downloaded
                    // icon.
                    if (downloader.getCacheState(
                            cacheDir.absolutePath,
                            item.id,
                            item.footageUrl
                        )
                            .isComplete
                    ) {
                        holder.notDownIcon.visibility = View.GONE
                        holder.progress.visibility = View.GONE
                    } else if (DownloadManager.isDownloading(item.footageUrl)) {
                        holder.notDownIcon.visibility = View.GONE
                        holder.progress.visibility = View.VISIBLE
                    } else {
                        holder.notDownIcon.visibility = View.VISIBLE
                        holder.progress.visibility = View.GONE
                    }
                }
                holder.apply {
                    desc.visibility = View.GONE
                    if (isItemChecked(item)) {
                        checkedView.setBackgroundResource(R.drawable.shape_stroke_r4_red)
                        checkedView.visibility = View.VISIBLE
                    } else {
                        checkedView.visibility = View.GONE
                    }
                    vipTag.visibility = if (item.isVipBackground) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * The cast expects every download to carry its EditBgEntity as the tag.
     */
    override fun onStart(state: CacheState) {
        (state.tag as EditBgEntity).isDownloading = true
    }

    override fun onTransfer(state: CacheState) {

    }

    /**
     * A failed or cancelled download only clears the flag. A complete one records the file, checks
     * the item and reports it as selected.
     */
    override fun onEnd(state: CacheState) {
        val data = state.tag as EditBgEntity
        data.isDownloading = false
        if (state.isComplete) {
            data.localPath = state.fullAbsolutePath
            check(data)
            callback.onBgSelected(data)
        }
    }

    /**
     * Returns true for every change once the base handling has run.
     */
    override fun onItemCheckChange(item: EditBgEntity, position: Int, checked: Boolean): Boolean {
        super.onItemCheckChange(item, position, checked)
        return true
    }

    /**
     * Looks up each row's views once, when the holder is created.
     */
    inner class ItemHolder(layout: View) : BaseHolder<EditBgEntity>(layout) {
        val icon: ImageView = layout.findViewById(R.id.ivIcon)
        val desc: TextView = layout.findViewById(R.id.tvDesc)
        val checkedView: View = layout.findViewById(R.id.vChecked)
        val notDownIcon: ImageView = layout.findViewById(R.id.ivNotDown)
        val vipTag: ImageView = layout.findViewById(R.id.ivVipTag)
        val progress: ProgressView = layout.findViewById(R.id.downProgress)

        init {
            // Styles the progress as a circle without text, with its sizes converted from dp to
            // pixels.
            progress.setColors(
                Color.BLACK,
                0,
                0xFF78787A.toInt(),
                Color.WHITE,
                0
            )
            progress.setTextEnable(false)
            progress.setCircled(true)
            progress.setTextSize(DensityUtils.dp2px(context, 8f))
            progress.setStrokeWidth(DensityUtils.dp2px(context, 2f))
        }
    }
}
