/*
 * Binds a downloadable sticker tile with a thumbnail, a VIP badge, a download icon, a progress
 * ring and a selection badge. Download state comes from manager.getStickerState, keyed by the
 * sticker's footageUrl. A click runs several gates in order: a disabled adapter, local stickers,
 * the VIP check, an active download, and then either starting a download or using the finished
 * file. The result is false only for local stickers and finished downloads. init sets up the
 * progress ring once for the holder's life.
 */
package selnelio.medialib.ui.adapter.holder

import butterknife.BindView
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.entity.Sticker
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.view.recycler.Payload
import selnelio.medialib.R
import selnelio.medialib.ui.adapter.MaterialAdapter
import selnelio.medialib.ui.adapter.manager.MaterialAdapterManager
import com.prilanor.android.utils.DensityUtils
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class StickerViewHolder(
    adapter: MaterialAdapter,
    manager: MaterialAdapterManager,
    parent: View
): BaseMaterialViewHolder<IMaterial>(adapter, manager, parent) {

    @BindView
    internal lateinit var progressView: ProgressView

    @BindView
    internal lateinit var tvSelect: TextView

    @BindView
    internal lateinit var ivThumb: ImageView

    @BindView
    internal lateinit var tvTime: TextView

    @BindView
    internal lateinit var ivDownload: ImageView

    @BindView
    internal lateinit var ivVip: ImageView

    override fun bindItem(item: IMaterial, position: Int) {
        item as Sticker
        // 贴纸不显示时间
        tvTime.visibility = View.GONE
        refreshSelectState()

        val glide = manager.glide
        val sticker = item

        glide.buildRequest(ivThumb, sticker.image, 0, 0)
        ivVip.visibility = if (item.stickerInfo.isVipTicker) View.VISIBLE else View.GONE

        // The download icon shows only for remote stickers whose download has not completed.
        ivDownload.visibility =
            if (!item.stickerInfo.isLocalSticker && !manager.getStickerState(sticker.stickerInfo.footageUrl).isComplete()) {
                View.VISIBLE
            } else View.GONE
        val status = manager.getStickerState((this.item as Sticker).stickerInfo.footageUrl)

        // The ring shows only while downloading and is given the current progress every time.
        progressView.visibility = if (status.isDownloading()) View.VISIBLE else View.GONE
        progressView.updateProgress(status.progress)
    }

    /**
     * A payload bind refreshes only the selection badge, leaving thumbnail and download views as
     * they are.
     */
    override fun bindItemWithPayload(item: IMaterial, position: Int, payload: Payload<IMaterial>) {
        item as Sticker
        if (payload == adapter.payload) {
            refreshSelectState()
        }
    }

    override fun onItemClickIntercept(): Boolean {
        // While the adapter is disabled, every tap is handled here and does nothing.
        if (!adapter.enabled) return true
        val sticker: Sticker = item as Sticker

        // 本地贴纸
        if (sticker.stickerInfo.isLocalSticker) {
            return false
        }

        // 贴纸付费拦截
        if (interceptVipAction(sticker.stickerInfo.isVipTicker) {
                onItemClickIntercept()
            }) return true

        val status = manager.getStickerState(sticker.stickerInfo.footageUrl)

        // 不响应正在下载的按钮
        if (status.isDownloading()) {
            return true
        }

        // 没下载不允许被加入编辑中
        val canAdd = !status.isComplete()

        if (canAdd) {
            // The download is tagged with the holder's current layoutPosition and saved under the
            // manager's sticker directory.
            val downloadTag = MaterialAdapterManager.DownloadTag(layoutPosition)
            val dirPath = manager.stickerDir
            val url = sticker.stickerInfo.footageUrl
            manager.startDownload(downloadTag, dirPath, url)
        } else {
            // A finished download points the sticker at its local file before false is returned.
            sticker.stickerInfo.localPath = status.fullAbsolutePath
        }
        return canAdd
    }

    /**
     * The badge shows only when more than one item may be selected. It is marked selected when the
     * view model holds this material, and its text is the 1-based index, so index 2 shows "3".
     */
    private fun refreshSelectState() {
        val index = manager.materialViewModel.indexOfMaterial(item as IMaterial)
        val maxCount = manager.materialViewModel.maxSelectCount
        tvSelect.visibility = if (maxCount > 1) View.VISIBLE else View.GONE
        tvSelect.isSelected = maxCount > 1 && index != -1

        // The badge's first background is stored in a view tag only once, so it can be restored
        // after being replaced by the selected drawable.
        if (null == tvSelect.getTag(-1332194002)) {
            tvSelect.setTag(-1332194002, tvSelect.background)
        }

        tvSelect.background =
            if (tvSelect.isSelected && maxCount == -1) {
                component.getAppDrawable(R.mipmap.ic_media_ui_selected)
            } else {
                tvSelect.getTag(-1332194002) as Drawable
            }

        tvSelect.text =
            if (tvSelect.isSelected && maxCount != -1) "${index + 1}" else ""
    }

    /**
     * progressView must already be set when this block runs, otherwise reading the lateinit
     * property throws. The ring is circular, has no text and uses a 3dp stroke converted to
     * pixels.
     */
    init {
        progressView.setCircled(true)
        progressView.setTextEnable(false)
        progressView.setColors(
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            0x4D000000,
            0xFFFA384F.toInt(),
            Color.TRANSPARENT
        )
        progressView.setStrokeWidth(DensityUtils.dp2px(progressView.context, 3.0f))
    }
}
