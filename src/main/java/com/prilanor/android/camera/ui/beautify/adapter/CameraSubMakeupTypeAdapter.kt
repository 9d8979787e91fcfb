/*
 * Shows the sub makeup category menu. Each row gets a name, an icon chosen from its type and its
 * isSelect flag, and a frame when it is checked. The base adapter inflates
 * item_sub_makeup_type_layout and creates holders through onCreateHolder. All drawing happens in
 * onItemUpdate, and the holder only carries views. Two separate selection states meet here: the
 * adapter's checked state decides the frame, and the entity's own isSelect decides which icon
 * variant is shown. Every framed row shares the single selectedBackground drawable.
 */
package com.prilanor.android.camera.ui.beautify.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.camera.constant.SubMakeupType
import com.prilanor.android.camera.entity.CameraSubMakeupMenuEntity
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.camera.R
import com.prilanor.android.module.camera.R2
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.view.recycler.BaseListAdapter
class CameraSubMakeupTypeAdapter(component: ViewComponent) : BaseListAdapter<CameraSubMakeupMenuEntity, CameraSubMakeupTypeAdapter.CameraSubMakeupTypeHolder>(component) {
    private val glideHelper by lazy { ImageLoader2.with(component) }
    /**
     * Shared by all framed rows. Its dp sizes are converted against the activity when the adapter
     * is constructed.
     */
    private val selectedBackground: Drawable = DrawableCreator.Builder()
        .setSolidColor(0x80000000.toInt())
        .setShape(DrawableCreator.Shape.Rectangle)
        .setStrokeWidth(DensityUtils.dpToPx(component.theActivity, 2f).toFloat())
        .setCornersRadius(DensityUtils.dpToPx(component.theActivity, 7f).toFloat())
        .setStrokeColor(0xfffa384f.toInt())
        .build()

    override fun onBindLayout(viewType: Int) = R.layout.item_sub_makeup_type_layout

    override fun onCreateHolder(view: View, viewType: Int) = CameraSubMakeupTypeHolder(view, component)

    /**
     * With a null holder the apply block is skipped and nothing is drawn.
     */
    override fun onItemUpdate(viewHolder: CameraSubMakeupTypeHolder?, item: CameraSubMakeupMenuEntity, position: Int) {
        super.onItemUpdate(viewHolder, item, position)
        viewHolder?.apply {
            isItemChecked(item)
            // Position 0 is never framed, even when checked. For example, a checked item at 0 gets
            // a null background, while a checked item at 3 gets the frame.
            if (isItemChecked(item) && position != 0) {
                rlItemContainer.background = selectedBackground
            } else {
                // Clearing is needed because holders are reused, so an unchecked row must drop a
                // frame left from an earlier bind.
                rlItemContainer.background = null
            }
            tvItemName.text = item.name
            // Types are compared in order and the first match wins. Each listed type except RESET
            // has a pair of icons: the _pre one when isSelect is true, the _normal one otherwise.
            // For example, a KOUHONG row with isSelect false gets ic_custom_makeup_lip_normal. A
            // type that matches none gets ic_beautify_default.
            ivItemPreview.setImageResource(when {
                item.type == SubMakeupType.KOUHONG.type -> {
                    if (item.isSelect) {
                        R.drawable.ic_custom_makeup_lip_pre
                    } else {
                        R.drawable.ic_custom_makeup_lip_normal
                    }
                }
                item.type == SubMakeupType.SAIHONG.type -> {
                    if (item.isSelect) {
                        R.drawable.ic_custom_makeup_blush_pre
                    } else {
                        R.drawable.ic_custom_makeup_blush_normal
                    }
                }
                item.type == SubMakeupType.MEIMAO.type -> {
                    if (item.isSelect) {
                        R.drawable.ic_custom_makeup_eyebrow_pre
                    } else {
                        R.drawable.ic_custom_makeup_eyebrow_normal
                    }
                }
                item.type == SubMakeupType.YANYING.type -> {
                    if (item.isSelect) {
                        R.drawable.ic_custom_makeup_eyeshadow_pre
                    } else {
                        R.drawable.ic_custom_makeup_eyeshadow_normal
                    }
                }
                item.type == SubMakeupType.YANXIAN.type -> {
                    if (item.isSelect) {
                        R.drawable.ic_custom_makeup_eyeliner_pre
                    } else {
                        R.drawable.ic_custom_makeup_eyeliner_normal
                    }
                }
                item.type == SubMakeupType.JIEMAO.type -> {
                    if (item.isSelect) {
                        R.drawable.ic_custom_makeup_eyelash_pre
                    } else {
                        R.drawable.ic_custom_makeup_eyelash_normal
                    }
                }
                item.type == SubMakeupType.MEITONG.type -> {
                    if (item.isSelect) {
                        R.drawable.ic_custom_makeup_eyepupil_pre
                    } else {
                        R.drawable.ic_custom_makeup_eyepupil_normal
                    }
                }
                item.type == SubMakeupType.FENDI.type -> {
                    if (item.isSelect) {
                        R.drawable.ic_custom_makeup_foundation_pre
                    } else {
                        R.drawable.ic_custom_makeup_foundation_normal
                    }
                }
                item.type == SubMakeupType.GAOGUANG.type -> {
                    if (item.isSelect) {
                        R.drawable.ic_custom_makeup_highlight_pre
                    } else {
                        R.drawable.ic_custom_makeup_highlight_normal
                    }
                }
                item.type == SubMakeupType.YINYING.type -> {
                    if (item.isSelect) {
                        R.drawable.ic_custom_makeup_shadow_pre
                    } else {
                        R.drawable.ic_custom_makeup_shadow_normal
                    }
                }
                // RESET shows the same icon whether or not isSelect is set.
                item.type == SubMakeupType.RESET.type -> {
                    R.drawable.ic_custom_makeup_reset
                }
                else -> R.drawable.ic_beautify_default
            })
        }
    }

    /**
     * Carries only the three views that onItemUpdate writes. Their lookups are declared with R2
     * ids.
     */
    inner class CameraSubMakeupTypeHolder(view: View, component: ViewComponent) : LocalRvHolderBase<CameraSubMakeupMenuEntity>(view, component) {
        @BindView(R2.id.rlItemContainer)
        lateinit var rlItemContainer: RelativeLayout

        @BindView(R2.id.tvItemName)
        lateinit var tvItemName: TextView

        @BindView(R2.id.ivItemPreview)
        lateinit var ivItemPreview: ImageView
    }
}
