/*
 * Renders each MicOnlineEntity as a grid cell with an avatar, a name and a role badge, and is
 * marked deprecated. BaseListAdapter calls onBindLayout to get the row layout, onCreateHolder to
 * wrap the inflated view, and onItemUpdate for each bound position. The three badge drawables are
 * built once, when the adapter is constructed, and shared by every row. In onItemUpdate, the
 * item's type string picks the badge background, whether the badge icon shows, and the badge text.
 */
package com.prilanor.android.module.micchat.room.info

import android.view.View
import com.prilanor.android.common.widget.component
import helper.view.image.loadAvatar
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.entity.MicOnlineEntity
import com.prilanor.android.module.micchat.R
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.view.recycler.BaseListAdapter

@Deprecated("已废弃")
class MicChatOnlineListAdapter(component: ViewComponent) :
        BaseListAdapter<MicOnlineEntity, MicChatOnlineListAdapter.MicChatOnlineHolder>(component) {

    /**
     * Its lateinit fields are filled by the generated MicChatOnlineHolder_ViewBinding, so they are
     * only usable after that binding has run on the row view.
     */
    inner class MicChatOnlineHolder(view: View, component: ViewComponent) :
            LocalRvHolderBase<MicOnlineEntity>(view, component) {
        @BindView(R.id.ivAvatar)
        lateinit var ivAvatar: ImageView

        @BindView(R.id.tvName)
        lateinit var tvName: TextView

        @BindView(R.id.llLabel)
        lateinit var llLabel: LinearLayout

        @BindView(R.id.tvLabel)
        lateinit var tvLabel: TextView

        @BindView(R.id.ivLabel)
        lateinit var ivLabel: ImageView
    }

    /**
     * These are compared against item.type in onItemUpdate. A type matching none of them sets no
     * badge values, so a recycled row keeps the badge from whatever item it showed before.
     */
    private val anchorType = "anchor"
    private val guestType = "guest"
    private val audienceType = "audience"

    /**
     * The 10dp corner radius is converted to pixels through the app context. Angle 180 with Linear
     * gradient blends the two given colors, and this one Drawable instance is assigned to every
     * anchor row.
     */
    val anchorBackground = DrawableCreator.Builder()
            .setCornersRadius(DensityUtils.dpToPx(component.appContext, 10f).toFloat())
            .setGradientAngle(180)
            .setGradientColor(0xffFF196E.toInt(), 0xffFF533D.toInt())
            .setGradient(DrawableCreator.Gradient.Linear)
            .build()

    val guestBackground = DrawableCreator.Builder()
            .setCornersRadius(DensityUtils.dpToPx(component.appContext, 10f).toFloat())
            .setGradientAngle(180)
            .setGradientColor(0xffCF23F4.toInt(), 0xff7A2BFF.toInt())
            .setGradient(DrawableCreator.Gradient.Linear)
            .build()

    /**
     * A single solid color with the same 10dp radius, and no gradient, unlike the other two
     * badges.
     */
    val audienceBackground = DrawableCreator.Builder()
            .setCornersRadius(DensityUtils.dpToPx(component.appContext, 10f).toFloat())
            .setSolidColor(0xffB1B2B4.toInt())
            .build()

    override fun onBindLayout(itemType: Int): Int {
        return R.layout.item_mic_chat_online
    }

    override fun onCreateHolder(view: View, itemType: Int): MicChatOnlineHolder {
        return MicChatOnlineHolder(view, component)
    }

    /**
     * The super call runs first; when holder is null, the run block is skipped and nothing in the
     * row is touched.
     */
    override fun onItemUpdate(holder: MicChatOnlineHolder?, item: MicOnlineEntity, position: Int) {
        super.onItemUpdate(holder, item, position)
        holder?.run {
            // the label is built from the item held by the holder
            val item = this.item
            ivAvatar.loadAvatar(component, item.avatarUrl)
            tvName.text = item.name
            when (item.type) {
                anchorType -> {
                    llLabel.background = anchorBackground
                    // Only the anchor branch shows ivLabel; the other branches set it to GONE, so
                    // a recycled row does not keep a visible icon from an earlier anchor item.
                    ivLabel.visibility = View.VISIBLE
                    tvLabel.text = "主持人"
                }
                guestType -> {
                    llLabel.background = guestBackground
                    ivLabel.visibility = View.GONE
                    // The text is built from the seat number. For example, mikeNumber 3 yields
                    // "3号嘉宾".
                    tvLabel.text = "${item.mikeNumber}号嘉宾"
                }
                audienceType -> {
                    llLabel.background = audienceBackground
                    ivLabel.visibility = View.GONE
                    tvLabel.text = "观众"
                }
            }
        }
    }
}
