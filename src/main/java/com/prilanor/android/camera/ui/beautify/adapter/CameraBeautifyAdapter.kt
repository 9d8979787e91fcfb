/*
 * Binds a list of CameraBeautyEntity rows into item_beautify_layout views, with one row framed as
 * checked. The adapter holds state that all holders share: a lazily created image loader and one
 * selected-frame drawable. bindItem reads the check state, the row's type and its position. It
 * takes the preview either from a local drawable through getIconRes or from the item's imageUrl
 * through the loader. getIconRes maps the entity's param string to a pair of drawables and picks
 * one of the two by comparing level with intensity.
 */
package com.prilanor.android.camera.ui.beautify.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.camera.constant.BeautifyMenuType
import com.prilanor.android.camera.entity.CameraBeautyEntity
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.camera.R
import com.prilanor.android.module.camera.R2
import com.prilanor.android.view.recycler.CheckMode
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.view.recycler.BaseListAdapter
class CameraBeautifyAdapter(component: ViewComponent) : BaseListAdapter<CameraBeautyEntity, CameraBeautifyAdapter.CameraBeautifyHolder>(component) {

    /**
     * Created on first use. Only rows outside FACE and SKIN that carry a non-empty imageUrl use
     * it, so a list without such rows never creates it.
     */
    val glide by lazy { ImageLoader2.from(component) }

    /**
     * Built once per adapter, and the same instance is set on whichever row is checked. 0x80000000
     * and 0xfffa384f are larger than Int.MAX_VALUE, so Kotlin reads them as Long. toInt() keeps
     * their 32-bit ARGB bits, giving a black fill at alpha 0x80 (128 of 255) and an opaque stroke.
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
        // Single check mode. bindItem frames a row only when isPositionChecked reports its
        // position.
        checkMode = CheckMode.Single
    }

    override fun onCreateHolder(itemView: View, viewType: Int): CameraBeautifyHolder? {
        return CameraBeautifyHolder(itemView, component)
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_beautify_layout
    }

    /**
     * The base result is computed but discarded, so every item may be checked or unchecked.
     */
    override fun allowCheck(item: CameraBeautyEntity?, position: Int, checked: Boolean): Boolean {
        super.allowCheck(item, position, checked)
        return true
    }

    override fun onItemUpdate(holder: CameraBeautifyHolder, item: CameraBeautyEntity?, position: Int) {
        super.onItemUpdate(holder, item, position)
    }

    inner class CameraBeautifyHolder(itemView: View, component: ViewComponent) : LocalRvHolderBase<CameraBeautyEntity>(itemView, component) {

        @BindView(R2.id.ivItemPreview)
        lateinit var ivItemPreview: ImageView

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

        override fun bindItem(item: CameraBeautyEntity, position: Int) {
            // Holders are recycled, so the else branch must clear the background. Without it, a
            // row that was once checked would keep the frame after scrolling.
            if (isPositionChecked(position)) rlItemContainer.background = selectedBackground else rlItemContainer.background = null

            // GONE rather than INVISIBLE, so the label takes no space on rows that are not test
            // items.
            tvTest.visibility = if (item.isTest) View.VISIBLE else View.GONE
            tvItemName.text = item.name

            // FACE and SKIN rows always use a bundled icon from getIconRes, even when imageUrl is
            // set. Other types use the URL and fall back to getIconRes only when the URL is null
            // or empty.
            when (item.type) {
                BeautifyMenuType.FACE.type, BeautifyMenuType.SKIN.type -> ivItemPreview.setImageResource(getIconRes(item))
                else -> {
                    if (item.imageUrl.isNullOrEmpty()) {
                        ivItemPreview.setImageResource(getIconRes(item))
                    } else {
                        // The same default drawable is passed for both drawable arguments. The
                        // corner radius is given in pixels, converted from 4 dp for the current
                        // activity, and submit is called only after the builder is configured.
                        val builder = glide.load(ivItemPreview, item.imageUrl, R.drawable.ic_beautify_default, R.drawable.ic_beautify_default)
                        builder.roundCorners(DensityUtils.dpToPx(component.theActivity, 4f))
                        builder.submit()
                    }
                }
            }

            // Each branch sets both spacers, which a recycled view needs. The first matching
            // branch wins, so in a one-row list position 0 is also the last position but shows
            // only the left spacer. With itemCount 5, position 0 gets the left spacer, position 4
            // gets the right one, and positions 1 to 3 get neither.
            if (position == 0) {
                leftPadding.visibility = View.VISIBLE
                rightPadding.visibility = View.GONE
            } else if (position == itemCount - 1) {
                leftPadding.visibility = View.GONE
                rightPadding.visibility = View.VISIBLE
            } else {
                leftPadding.visibility = View.GONE
                rightPadding.visibility = View.GONE
            }
        }

        // The "_pre" icon is shown once the level differs from the entity's intensity.
        fun getIconRes(item: CameraBeautyEntity): Int {
            // The comparison is !=, so a difference in either direction selects the _pre drawable.
            // For example, param "eye_bright" with unequal values gives ic_beautify_brighteye_pre,
            // and with equal values gives ic_beautify_brighteye_normal.
            val isPre = item.level != item.intensity
            // Matching is by exact string. "reset" returns the entity's own imageRes with no
            // pre/normal choice. Any param not listed gets ic_beautify_default, so a new option
            // needs its own branch here to show a proper icon.
            return when (item.param) {
                "eye_bright" -> {
                    if (isPre) R.drawable.ic_beautify_brighteye_pre else R.drawable.ic_beautify_brighteye_normal
                }
                "blur_level" -> {
                    if (isPre) R.drawable.ic_beautify_grinding_pre else R.drawable.ic_beautify_grinding_normal
                }
                "tooth_whiten" -> {
                    if (isPre) R.drawable.ic_beautify_tooth_pre else R.drawable.ic_beautify_tooth_normal
                }
                "intensity_long_nose" -> {
                    if (isPre) R.drawable.ic_beautify_long_nose_pre else R.drawable.ic_beautify_long_nose_normal
                }
                "remove_nasolabial_folds_strength" -> {
                    if (isPre) R.drawable.ic_beautify_falinwen_pre else R.drawable.ic_beautify_falinwen_normal
                }
                "intensity_eye_space" -> {
                    if (isPre) R.drawable.ic_beautify_interocular_pre else R.drawable.ic_beautify_interocular_normal
                }
                "intensity_philtrum" -> {
                    if (isPre) R.drawable.ic_beautify_philtrum_pre else R.drawable.ic_beautify_philtrum_normal
                }
                "reset" -> item.imageRes
                "intensity_eye_rotate" -> {
                    if (isPre) R.drawable.ic_beautify_canthus_pre else R.drawable.ic_beautify_canthus_normal
                }
                "cheek_small" -> {
                    if (isPre) R.drawable.ic_beautify_samll_face_pre else R.drawable.ic_beautify_samll_face_normal
                }
                "cheek_narrow" -> {
                    if (isPre) R.drawable.ic_beautify_narrow_pre else R.drawable.ic_beautify_narrow_normal
                }
                "cheek_v" -> {
                    if (isPre) R.drawable.ic_beautify_v_face_pre else R.drawable.ic_beautify_v_face_normal
                }
                "eye_enlarging" -> {
                    if (isPre) R.drawable.ic_beautify_bigeye_pre else R.drawable.ic_beautify_bigeye_normal
                }
                "intensity_mouth" -> {
                    if (isPre) R.drawable.ic_beautify_mouth_pre else R.drawable.ic_beautify_mouth_normal
                }
                "intensity_smile" -> {
                    if (isPre) R.drawable.ic_beautify_smile_pre else R.drawable.ic_beautify_smile_normal
                }
                "intensity_canthus" -> {
                    if (isPre) R.drawable.ic_beautify_enlarge_eye_pre else R.drawable.ic_beautify_enlarge_eye_normal
                }
                "color_level" -> {
                    if (isPre) R.drawable.ic_beautify_whiteface_pre else R.drawable.ic_beautify_whiteface_normal
                }
                "remove_pouch_strength" -> {
                    if (isPre) R.drawable.ic_beautify_blackeye_pre else R.drawable.ic_beautify_blackeye_normal
                }
                "red_level" -> {
                    if (isPre) R.drawable.ic_beautify_red_pre else R.drawable.ic_beautify_red_normal
                }
                "intensity_chin" -> {
                    if (isPre) R.drawable.ic_beautify_chin_pre else R.drawable.ic_beautify_chin_normal
                }
                "intensity_nose" -> {
                    if (isPre) R.drawable.ic_beautify_thin_nose_pre else R.drawable.ic_beautify_thin_nose_normal
                }
                "intensity_forehead" -> {
                    if (isPre) R.drawable.ic_beautify_brow_pre else R.drawable.ic_beautify_brow_normal
                }
                "cheek_thinning" -> {
                    if (isPre) R.drawable.ic_beautify_thin_face_pre else R.drawable.ic_beautify_thin_face_normal
                }
                else -> R.drawable.ic_beautify_default
            }
        }

    }
}
