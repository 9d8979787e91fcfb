/*
 * Holder for the "none" entry, which asks the view model to clear the material selection when
 * tapped.
 */
package selnelio.medialib.ui.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.progressive.progress.ProgressView
import selnelio.medialib.R
import selnelio.medialib.ui.adapter.MaterialAdapter
import selnelio.medialib.ui.adapter.manager.MaterialAdapterManager

class ClearMaterialViewHolder(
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

    override fun bindItem(`object`: IMaterial, position: Int) {
        ivVip.visibility = View.GONE
        // The select marker shows only when the selection list is null or empty, so this entry
        // looks picked exactly when nothing else is.
        tvSelect.visibility =
            if (manager.materialViewModel.materialsLiveData.value.isNullOrEmpty())
                View.VISIBLE else View.GONE
        progressView.visibility = View.GONE
        tvName.text = component.getAppString(R.string.clip_album_none)

        // CENTER keeps the cancel icon at its own size instead of scaling it to the thumbnail.
        ivThumb.scaleType = ImageView.ScaleType.CENTER
        ivThumb.setImageResource(R.drawable.media_ic_bg_cancel)
    }

    override fun onItemClickIntercept(): Boolean {
        manager
                .materialViewModel
                .clearMaterials()
        // Returning true stops the click here after the selection is cleared.
        return true
    }
}
