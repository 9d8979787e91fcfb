/*
 * Binds CameraMakeupEntity rows into item_makeup_layout views with a single checked row. It
 * follows the same pattern as the beauty list: a lazily built image loader, one shared
 * selected-frame drawable and spacers at the two ends. In addition, each row shows a download mark
 * when the camera provider's fuSourceManager reports that the item's resources are not ready. The
 * provider is obtained lazily from the component, which must then be a PagerFragment.
 */
package com.prilanor.android.camera.ui.beautify.adapter

import com.prilanor.android.camera.provider.obtainCameraProvider
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.camera.entity.CameraMakeupEntity
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.camera.R
import com.prilanor.android.module.camera.R2
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.view.recycler.CheckMode
import com.noober.background.drawable.DrawableCreator
import app.pager.PagerFragment
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.utils.TaskExecutor
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.view.recycler.BaseListAdapter
import com.prilanor.android.utils.ViewUtils

class CameraMakeupItemAdapter(component: ViewComponent) : BaseListAdapter<CameraMakeupEntity, CameraMakeupItemAdapter.CameraMakeupMainTypeHolder>(component) {

    val glide by lazy { ImageLoader2.from(component) }

    /**
     * The cast runs on first access and throws ClassCastException if the component is not a
     * PagerFragment. bindItem skips the provider for position 0, so a list with only that row
     * never creates it.
     */
    val provider by lazy {
        obtainCameraProvider(component as PagerFragment)
    }

    /**
     * Same fill and stroke as the beauty list's frame. The Long literals are narrowed with toInt()
     * to their 32-bit ARGB values.
     */
    val selectedBackground = DrawableCreator.Builder()
        .run {
            setSolidColor(0x80000000.toInt())
            setShape(DrawableCreator.Shape.Rectangle)
            setStrokeWidth(DensityUtils.dpToPx(component.theActivity, 2f).toFloat())
            setCornersRadius(DensityUtils.dpToPx(component.theActivity, 7f).toFloat())
            setStrokeColor(0xfffa384f.toInt())
            build()
        }

    init {
        checkMode = CheckMode.Single
    }

    override fun onBindLayout(viewType: Int): Int = R.layout.item_makeup_layout

    override fun onCreateHolder(itemView: View, viewType: Int): CameraMakeupMainTypeHolder {
        return CameraMakeupMainTypeHolder(itemView, component)
    }

    /**
     * The base result is ignored, so every check request is allowed.
     */
    override fun allowCheck(item: CameraMakeupEntity?, position: Int, checked: Boolean): Boolean {
        super.allowCheck(item, position, checked)
        return true
    }

    override fun onItemUpdate(holder: CameraMakeupMainTypeHolder, item: CameraMakeupEntity?, position: Int) {
        super.onItemUpdate(holder, item, position)
    }

    inner class CameraMakeupMainTypeHolder(itemView: View, component: ViewComponent) : LocalRvHolderBase<CameraMakeupEntity>(itemView, component) {


        @BindView(R2.id.ivItemPreview)
        lateinit var ivItemPreview: ImageView

        @BindView(R2.id.ivItemIcon)
        lateinit var ivItemIcon: ImageView

        @BindView(R2.id.rlItemContainer)
        lateinit var rlItemContainer: RelativeLayout

        @BindView(R2.id.tvItemName)
        lateinit var tvItemName: TextView

        @BindView(R2.id.tvTest)
        lateinit var tvTest: TextView

        @BindView(R2.id.leftPadding)
        lateinit var leftPadding: View

        @BindView(R2.id.rightPadding)
        lateinit var rightPadding: View

        @BindView(R2.id.ivMask)
        lateinit var ivMask: View

        @BindView(R2.id.pvDownload)
        lateinit var pvDownload: ProgressView

        @BindView(R2.id.ivDownload)
        lateinit var ivDownload: ImageView

        /**
         * Kotlin runs the LocalRvHolderBase constructor before this block, so pvDownload must
         * already be bound by then. Reading an unassigned lateinit field throws
         * UninitializedPropertyAccessException. The ring is set up once per holder, not once per
         * bind.
         */
        init {
            pvDownload.apply {
                setCircled(true)
                // Color.argb(85, 255, 255, 255) is white at alpha 85 of 255. 0xfffa384f is the
                // same opaque colour as the selected frame's stroke.
                setColors(0, 0, Color.argb(85, 255, 255, 255), 0xfffa384f.toInt(), 0)
                setTextEnable(false)
                setPaintCap(Paint.Cap.ROUND)
            }
        }


        /**
         * The row: the checked one framed in red, a test item labelled, its picture (the default
         * icon without one), the spacers at the two ends, and the download mark while the
         * makeup's files are not on the device (the first row, no makeup, has none).
         */
        override fun bindItem(item: CameraMakeupEntity, position: Int) {
            rlItemContainer.background = if (isPositionChecked(position)) selectedBackground else null
            tvTest.visibility = if (item.isTest) View.VISIBLE else View.GONE
            tvItemName.text = item.name
            if (item.imageUrl.isNullOrEmpty()) {
                ivItemPreview.setImageResource(R.drawable.ic_beautify_default)
            } else {
                glide.load(ivItemPreview, item.imageUrl, R.drawable.ic_beautify_default, R.drawable.ic_beautify_default)
                    .roundCorners(DensityUtils.dpToPx(component.theActivity, 4f))
                    .submit()
            }
            leftPadding.visibility = if (position == 0) View.VISIBLE else View.GONE
            // The position != 0 check keeps a one-row list from showing both spacers. Row 0 there
            // is also the last row, but it gets only the left spacer.
            rightPadding.visibility = if (position != 0 && position == itemCount - 1) View.VISIBLE else View.GONE
            // || short-circuits, so position 0 counts as ready without calling the provider.
            val ready = position == 0 || provider.fuSourceManager.isResourceReady(item)
            ivDownload.visibility = if (ready) View.GONE else View.VISIBLE
            // Hidden on every bind, so a recycled row never carries over a visible progress ring.
            pvDownload.visibility = View.GONE
        }
    }
}
