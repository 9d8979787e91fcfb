/*
 * Binds a video-library entry in the material grid, showing its thumbnail, its length as mm:ss, a
 * VIP badge and download indicators taken from the manager's per-URL download state. Item clicks
 * and selector taps both pass through ensureDownloaded first, so they act only once the video file
 * is complete and its local path is written into the item. A click then opens the album preview
 * over a copy of the view model's materials. A selector tap passes a VIP check and then selects
 * the item. refreshSelection runs on a full bind and on the adapter's payload, and redraws the
 * badge, the mask and the can't-select overlay.
 */
package selnelio.medialib.ui.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.media.picker.MaterialSelectCallback
import app.track2.EditTrackKits
import app.ui.effect.ViewUtils2
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.OpenAlbumPreviewParams
import com.prilanor.android.module.api.material.PhotoAlbumApi
import com.prilanor.android.module.api.material.entity.VideoLib
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.view.recycler.Payload
import com.selvinor.module.editing.material.photo.PhotoAlbumService
import selnelio.medialib.R
import selnelio.medialib.ui.adapter.MaterialAdapter
import selnelio.medialib.ui.adapter.manager.MaterialAdapterManager
import kotlin.math.roundToInt

class VideoLibViewHolder(
    adapter: MaterialAdapter,
    manager: MaterialAdapterManager,
    itemView: View,
): BaseMaterialViewHolder<IMaterial>(adapter, manager, itemView) {

    companion object {
        const val DEFAULT_TYPE2 = 0
    }

    @BindView(R.id.tv_time)
    lateinit var tvTime: TextView

    @BindView(R.id.selectedMask)
    lateinit var selectedMask: View

    @BindView(R.id.tvSelect)
    lateinit var tvSelect: TextView

    @BindView(R.id.ivThumb)
    lateinit var ivThumb: ImageView

    @BindView(R.id.cantSelect)
    lateinit var cantSelect: View

    @BindView(R.id.iv_download)
    lateinit var ivDownload: ImageView

    @BindView(R.id.progressView)
    lateinit var progressView: ProgressView

    @BindView(R.id.iv_vip)
    lateinit var ivVip: ImageView

    @AutoWired
    @Transient
    var photoAlbumApi: PhotoAlbumApi = PhotoAlbumService

    /**
     * Draws the progress view as a ring with no text and a 3dp stroke. This initializer reads
     * progressView, so the views must already be bound when it runs; otherwise the lateinit access
     * throws.
     */
    init {
        progressView.circled = true
        progressView.setTextEnable(false)
        progressView.setColors(0,0,0x4d000000,0xfffa384f.toInt(),0)
        progressView.setStrokeWidth(ViewUtils2.dpToPx(progressView.context,3f))
    }

    override fun bindItem(data: IMaterial, position: Int) {
        refreshSelection()
        val isVip = (data as VideoLib).videoInfo.isVip
        // The length is rounded to whole seconds, then split into minutes and seconds, each
        // zero-padded to two digits: 125.4 s becomes 125 and shows "02:05", while 6000 s shows
        // "100:00" because only single digits are padded.
        val duration =  (data as VideoLib).videoInfo.duration.roundToInt()//秒
        var second = (duration / 60).toString() + ""
        if (second.length == 1) {
            second = "0$second"
        }
        var dian = (duration % 60).toString() + ""
        if (dian.length == 1) {
            dian = "0$dian"
        }
        tvTime.setText("$second:$dian")

        val builder = manager.glide
        builder.buildRequest(ivThumb, (data as VideoLib).image, R.drawable.media_ic_edit_v2_holder, R.drawable.media_ic_edit_v2_holder)

        ivVip.setVisibility(if (isVip) View.VISIBLE else View.GONE)

        // The ring shows only while this URL is downloading. The download icon shows only when the
        // file is neither complete nor downloading.
        val downloadState = manager.getVideoLibState((item as VideoLib).videoInfo.videoUrl)

        progressView.setVisibility(
            if (downloadState.isDownloading) View.VISIBLE else View.GONE
        )
        progressView.updateProgress(downloadState.progress)
        val isDownloading = progressView.visibility == View.VISIBLE
        val show = !downloadState.isComplete
        ivDownload.setVisibility(if (show && !isDownloading) View.VISIBLE else View.GONE)
    }

    override fun bindItemWithPayload(data: IMaterial, position: Int, payload: Payload<IMaterial>) {
        // Only the adapter's own payload is handled, by redrawing the selection state; any other
        // payload leaves the cell unchanged.
        if (payload == adapter.payload) {
            refreshSelection()
            return
        }
    }

    override fun onItemClickIntercept(): Boolean {

        // A true result means a download is running or has just been started, so the click ends
        // without opening the preview.
        if (ensureDownloaded()) return true

        //外联之前注入 localPath
        val videoLib = item as VideoLib
        val file = manager.getVideoLibState(videoLib.videoInfo.videoUrl)
        videoLib.videoInfo.localPath = file.fullAbsolutePath

        // When the LiveData has no value yet, the preview gets an empty list.
        val items: MutableList<IMaterial> = ArrayList()
        val libItems = manager.materialViewModel.materialsLiveData.value
        if (libItems != null) {
            items.addAll(libItems)
        }

        photoAlbumApi.openAlbumPreview(
            component,
            OpenAlbumPreviewParams(null,
                item as IMaterial,
                listOf(item),
                items,  /*isReturnMainActivity*/
                true,  /*maxSelectCount*/
                manager.materialViewModel.maxSelectCount
            )
        ).then(MaterialSelectCallback(this))

        return true;
    }

    /**
     * Returns true when the caller must stop, either because a download is already running or
     * because none has finished and one is started now with this holder's position as its tag.
     * Returns false only for a completed file, after copying its absolute path into localPath.
     */
    fun ensureDownloaded():Boolean {
        val downloadState = manager.getVideoLibState((item as VideoLib).videoInfo.videoUrl)
        if(downloadState.isDownloading){
            return true
        }else if(!downloadState.isComplete) {
            manager.startDownload(MaterialAdapterManager.DownloadTag(position), manager.videoLibDir, (item as VideoLib).videoInfo.videoUrl)

            // 视频库下载视频
            val videoInfo = (item as VideoLib).videoInfo
            EditTrackKits.trackVideoClipOperate("视频库下载视频",
                videoInfo.id,
                videoInfo.name,
                manager.materialSavePath)
            return true
        }else{
            (item as VideoLib).videoInfo.localPath = downloadState.getFullAbsolutePath()
            return false
        }
    }

    @OnClick(R.id.selectorView)
    fun onSelectorClicked() {

        val isVip = (item as VideoLib).videoInfo.isVip
        // interceptVipAction receives a lambda that calls this handler again; when it returns
        // true, the tap ends here.
        if(interceptVipAction(isVip) { onSelectorClicked() })return

        if (ensureDownloaded()) return

        manager.selectItem(item as IMaterial)
    }

    fun refreshSelection() {
        val downloadState = manager.getVideoLibState((item as VideoLib).videoInfo.videoUrl)
        // The badge shows only for downloaded videos. It counts as selected when maxSelectCount is
        // at least 1 and the item is in the view model's list, and it then shows the 1-based
        // order, so index 0 shows "1".
        tvSelect.setVisibility(if (downloadState.isComplete) View.VISIBLE else View.GONE)

        val position = manager.materialViewModel.indexOfMaterial(item as IMaterial)
        val mode = manager.materialViewModel.maxSelectCount
        tvSelect.setSelected(mode >= 1 && position != -1)

        selectedMask.setVisibility(if (tvSelect.isSelected) View.VISIBLE else View.GONE)
        tvSelect.setText(if (tvSelect.isSelected) (position + 1).toString() else "")

        val viewModel = manager.materialViewModel
        val isFull = viewModel.isFull()
        // When the selection is full, every unselected cell gets the can't-select overlay and the
        // view model's conditions are skipped. Selected cells go on to the conditions check.
        if (viewModel.isFull()) {
            if (!tvSelect.isSelected) {
                cantSelect.setVisibility(View.VISIBLE)
                return
            }
        }

        val isCantSelect = viewModel.cantSelect.conditions.invoke(
            (item as VideoLib).videoInfo, isFull) as Boolean
        cantSelect.setVisibility(if (isCantSelect)
            View.VISIBLE else View.GONE)
    }
}
