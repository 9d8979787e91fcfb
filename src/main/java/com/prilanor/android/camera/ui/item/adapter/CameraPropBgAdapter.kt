/*
 * Shows background media entries as grid cells where at most one can be checked: the checked cell
 * gets a red rounded stroke, video entries show their length in seconds and every cell loads a
 * preview image from its media URI. The adapter owns one image loader and one stroke drawable.
 * Each holder uses both whenever the base adapter calls bindItem for a position.
 */
package com.prilanor.android.camera.ui.item.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.camera.entity.CameraPropBgEntity
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.camera.R
import com.prilanor.android.module.camera.R2
import com.prilanor.android.view.recycler.CheckMode
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter
class CameraPropBgAdapter(component: ViewComponent) : BaseListAdapter<CameraPropBgEntity, CameraPropBgAdapter.CameraVideoBgHolder>(component) {
    /**
     * Built on first use, then shared by every holder of this adapter.
     */
    private val glide by lazy { ImageLoader2.with(component) }

    /**
     * One drawable instance serves every checked cell: transparent fill, 2dp stroke, 8dp corners
     * and a red stroke colour. The dp sizes are converted to pixels against the component's
     * activity.
     */
    private val checkedBackground: Drawable = DrawableCreator.Builder().setSolidColor(Color.TRANSPARENT)
            .setShape(DrawableCreator.Shape.Rectangle).setStrokeWidth(DensityUtils.dp2px(component.theActivity, 2f).toFloat())
            .setCornersRadius(DensityUtils.dp2px(component.theActivity, 8f).toFloat()).setStrokeColor(0xFFFA384F.toInt())
            .build()

    init {
        // Single check mode; bindItem reads the outcome through isPositionChecked.
        checkMode = CheckMode.Single
    }

    override fun onCreateHolder(view: View, viewType: Int) = CameraVideoBgHolder(view, component)

    override fun onBindLayout(viewType: Int) = R.layout.camera_item_video_bg_layout

    inner class CameraVideoBgHolder(view: View, component: ViewComponent) : LocalRvHolderBase<CameraPropBgEntity>(view, component) {
        @BindView(R2.id.tvDuration)
        lateinit var tvDuration: TextView

        @BindView(R2.id.ivCheck)
        lateinit var ivCheck: ImageView

        @BindView(R2.id.ivPreview)
        lateinit var ivPreview: ImageView

        /**
         * The duration is milliseconds divided by 1000 and printed with one decimal, so 12345
         * becomes "12.3s". Other media types get an empty text so that a recycled cell drops its
         * old value.
         */
        override fun bindItem(data: CameraPropBgEntity, position: Int) {
            // An unchecked cell sets its background to null, so a recycled holder loses a stroke
            // left from another position.
            ivCheck.background = if (isPositionChecked(position)) checkedBackground else null
            // Media type 2 is a video, the only kind that shows a duration
            tvDuration.text = if (data.mediaFile.type == 2) "${"%.1f".format(data.mediaFile.duration.div(1000f))}s" else ""
            // ic_beautify_default is passed for both drawable slots of the loader, and centerCrop
            // is set before load() starts the request.
            glide.load(ivPreview, data.mediaFile.uri, R.drawable.ic_beautify_default, R.drawable.ic_beautify_default).apply { centerCrop() }.load()
        }
    }
}
