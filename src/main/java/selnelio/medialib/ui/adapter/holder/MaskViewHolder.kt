/*
 * Binds a downloadable mask to its list cell and decides what a tap does. bindItem loads the
 * thumbnail through manager.glide and shows the VIP badge and the select marker. It drives the
 * circular progress ring from the manager's cached state for the mask's resource URL. A tap first
 * passes the VIP gate. It then either uses the already-downloaded file or starts a download, whose
 * completion re-clicks the cell so the same method runs again.
 */
package selnelio.medialib.ui.adapter.holder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.entity.Mask
import com.prilanor.android.progressive.progress.ProgressView
import app.ui.effect.ViewUtils2
import selnelio.medialib.ui.adapter.MaterialAdapter
import selnelio.medialib.ui.adapter.manager.MaterialAdapterManager

class MaskViewHolder(
    adapter: MaterialAdapter,
    manager: MaterialAdapterManager,
    rootView: View
) : BaseMaterialViewHolder<IMaterial>(adapter, manager, rootView) {

    @BindView
    lateinit var ivThumb: ImageView

    @BindView
    lateinit var ivVip: ImageView

    @BindView
    lateinit var tvName: TextView

    @BindView
    lateinit var tvSelect: TextView

    @BindView
    lateinit var progressView: ProgressView

    init {
        // The ring style is set once per holder: circular, with no percentage text and a 3dp
        // stroke.
        progressView.run {
            setCircled(true)
            setTextEnable(false)
            setColors(Color.TRANSPARENT, Color.TRANSPARENT, 0x4d000000, 0xfffa384f.toInt(), Color.TRANSPARENT)
            setStrokeWidth(ViewUtils2.dpToPx(context, 3.0f))
        }
    }

    override fun bindItem(`object`: IMaterial, position: Int) {
        val info = `object` as Mask
        manager.glide
            .buildRequest(ivThumb, info.image, 0, 0)
            .load()
        tvName.text = info.maskInfo.name
        ivVip.visibility = if (info.maskInfo.isVip) View.VISIBLE else View.GONE

        val index = manager.materialViewModel.indexOfMaterial(item)
        tvSelect.visibility = if (index != -1)
            View.VISIBLE
        else View.GONE

        val state = (item as Mask).maskInfo
        val resourcePath = state.resourceUrl
        // With no resource URL there is nothing to download, so no ring is shown.
        if (resourcePath.isNullOrEmpty()) {
            progressView.visibility = View.GONE
        } else {
            val cacheState = manager.getMaskState(resourcePath)
            val progress = cacheState.progress

            progressView.updateProgress(progress)
            // The ring shows while progress is below 1; for example, 0.4 shows it and 1 hides it.
            progressView.visibility = if (progress < 1) View.VISIBLE else View.GONE
        }
    }

    override fun onItemClickIntercept(): Boolean {
        if (interceptVipAction(this, (item as Mask).maskInfo.isVip) {
                onItemClickIntercept()
            }) return true

        val maskUrl = (item as Mask).maskInfo.resourceUrl
        // url stays null once the download is complete, so null means the file is ready.
        val url = maskUrl.takeIf { !manager.getMaskState(maskUrl).isComplete }
        if (null == url) {
            (item as Mask).maskInfo.localPath = manager.getMaskState(maskUrl).fullAbsolutePath
            manager.materialViewModel.clearMaterials(false)
            return false
        }

        manager.startDownload(MaterialAdapterManager.DownloadTag(position) {
            if (position == it) itemView.callOnClick()
        }, manager.maskDir, url)
        return true
    }
}
