/*
 * Renders the seats of a mic chat room, one item per MicSeatInfo, and changes each item's look
 * according to its seatState. onItemUpdate chooses one of three looks. An occupied seat shows the
 * user's name, avatar and seat number, a muted overlay and a talking animation. A disabled seat
 * and an empty seat show a position label and a state icon instead. Three oval drawables are built
 * once when the adapter is constructed and shared by every holder, so construction needs the
 * component's activity for the dp conversion.
 */
package com.prilanor.android.module.adapter

import android.graphics.drawable.AnimationDrawable
import com.prilanor.android.common.widget.component
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.mic.entity.MicSeatInfo
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.common.mic.CurrentUserHolder
import com.prilanor.android.utils.DensityUtils
import app.recycler.adapter.ItemHolder
import com.prilanor.android.view.recycler.BaseListAdapter
import helper.view.image.loadAvatar
import helper.view.image.loadAvatarByUserId

class MicChatSeatAdapter(component: ViewComponent) :
    BaseListAdapter<MicSeatInfo, MicChatSeatAdapter.MicChatSeatHolder>(component) {

    /**
     * Resolved through Componentization when the adapter is constructed; it is only read to get
     * the account user's avatar when an occupied seat belongs to the current user and has no
     * avatar URL of its own.
     */
    @AutoWired
    @Transient
    @JvmField
    var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    override fun onBindLayout(viewType: Int): Int = R.layout.item_mic_chat_seat

    override fun onCreateHolder(v: View, viewType: Int): MicChatSeatHolder = MicChatSeatHolder(v, component)

    /**
     * Half-transparent black oval laid over the avatar of a muted occupant; the colour literal is
     * larger than Int.MAX_VALUE, so it is a Long and needs toInt().
     */
    val mutedShadow = DrawableCreator.Builder()
        .setSolidColor(0x80000000.toInt())
        .setShape(DrawableCreator.Shape.Oval)
        .build()

    /**
     * White 1.5 dp ring drawn around an occupied seat; the width is converted from dp to pixels
     * once, at construction.
     */
    val occupiedFrame = DrawableCreator.Builder()
        .setStrokeWidth(DensityUtils.dpToPx(component.theActivity, 1.5f).toFloat())
        .setStrokeColor(0xffffffff.toInt())
        .setShape(DrawableCreator.Shape.Oval)
        .build()

    /**
     * Fainter ring with a translucent fill, used for both disabled and empty seats; 0x33ffffff
     * fits in an Int, so unlike the other colours it needs no toInt().
     */
    val emptyFrame = DrawableCreator.Builder()
        .setStrokeWidth(DensityUtils.dpToPx(component.theActivity, 1.5f).toFloat())
        .setStrokeColor(0x4dffffff.toInt())
        .setSolidColor(0x33ffffff)
        .setShape(DrawableCreator.Shape.Oval)
        .build()

    /**
     * Does nothing for a null holder. Each branch explicitly shows or hides the avatar, number,
     * state and shadow views, so a holder rebound from another seat state drops the views it no
     * longer needs. The seat is read from the holder's item, not from the data argument.
     */
    override fun onItemUpdate(holder: MicChatSeatHolder?, data: MicSeatInfo?, position: Int) {
        super.onItemUpdate(holder, data, position)
        holder?.also {
            val item = it.item
            // 1: seat occupied, 2: seat disabled, anything else: empty seat
            when (item.seatState) {
                1 -> {
                    it.tvName.apply {
                        text = item.micUser.userName
                        setTextColor(it.component.getAppColor(R.color.white))
                    }
                    // Avatar precedence: a non-empty userInfo avatar URL wins. Otherwise, if
                    // micUser equals CurrentUserHolder.currentUser, the avatar from accountApi is
                    // used. Otherwise the avatar is looked up by micUser's userID. For example,
                    // the current user with no userInfo URL gets the account avatar.
                    it.ivAvatar.also { imageView ->
                        imageView.visibility = View.VISIBLE
                        it.ivFrame.setImageDrawable(occupiedFrame)
                        if (!TextUtils.isEmpty(item.userInfo?.avatarUrl)) imageView.loadAvatar(it.component, item.userInfo.avatarUrl)
                        else if (item.micUser == CurrentUserHolder.currentUser)
                            imageView.loadAvatar(it.component, accountApi.user.avatar)
                        else imageView.loadAvatarByUserId(it.component, item.micUser.userID)
                    }
                    it.tvNum.apply {
                        visibility = View.VISIBLE
                        text = item.seatPosition.toString()
                    }
                    // A muted occupant gets both the mute icon and the dark overlay; an unmuted
                    // one has both hidden.
                    if (item.isMuteMic) {
                        it.ivState.apply {
                            setImageResource(R.drawable.ic_mic_seat_mute)
                            visibility = View.VISIBLE
                        }
                        it.ivShadow.apply {
                            setImageDrawable(mutedShadow)
                            visibility = View.VISIBLE
                        }
                    } else {
                        it.ivState.visibility = View.GONE
                        it.ivShadow.visibility = View.GONE
                    }
                    (it.ivAnim.background as? AnimationDrawable)?.also { anim ->
                        if (item.isTalking) {
                            anim.start()
                            it.ivAnim.visibility = View.VISIBLE
                        } else {
                            anim.stop()
                            it.ivAnim.visibility = View.GONE
                        }
                    }
                }
                // Disabled seat: the position label in dimmed white, no avatar or number, the
                // empty ring and the disable icon; stopAnim halts any animation left over from an
                // occupied bind.
                2 -> {
                    it.tvName.apply {
                        text = "${item.seatPosition}号麦"
                        setTextColor(0xa6ffffff.toInt())
                    }
                    it.ivShadow.visibility = View.GONE
                    it.ivAvatar.visibility = View.GONE
                    it.tvNum.visibility = View.GONE
                    it.ivState.apply {
                        visibility = View.VISIBLE
                    }
                    it.ivFrame.apply {
                        setImageDrawable(emptyFrame)
                    }
                    it.ivState.setImageResource(R.drawable.ic_mic_seat_disable)
                    it.stopAnim()
                }
                else -> {
                    it.tvName.apply {
                        text = "${item.seatPosition}号麦"
                        setTextColor(0xa6ffffff.toInt())
                    }
                    it.ivShadow.visibility = View.GONE
                    it.ivAvatar.visibility = View.GONE
                    it.tvNum.visibility = View.GONE
                    it.ivState.apply {
                        visibility = View.VISIBLE
                    }
                    it.ivFrame.apply {
                        setImageDrawable(emptyFrame)
                    }
                    // An empty seat still honours isMuteMic, so a muted but vacant seat shows the
                    // mute icon instead of the empty-seat icon.
                    if (item.isMuteMic) it.ivState.setImageResource(R.drawable.ic_mic_seat_mute)
                    else it.ivState.setImageResource(R.drawable.ic_mic_seat_empty)
                    it.stopAnim()
                }
            }
        }
    }

    /**
     * Holds the seat item's views bound through BindView; it keeps no state beyond them, and the
     * adapter makes all the display decisions.
     */
    inner class MicChatSeatHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<MicSeatInfo>(itemView, component) {
        @BindView(R2.id.tvName)
        lateinit var tvName: TextView

        @BindView(R2.id.ivAvatar)
        lateinit var ivAvatar: ImageView

        @BindView(R2.id.tvNum)
        lateinit var tvNum: TextView

        @BindView(R2.id.ivFrame)
        lateinit var ivFrame: ImageView

        @BindView(R2.id.ivShadow)
        lateinit var ivShadow: ImageView

        @BindView(R2.id.ivAnim)
        lateinit var ivAnim: ImageView

        @BindView(R2.id.ivState)
        lateinit var ivState: ImageView

        /**
         * Stops and hides the talking animation, but only when ivAnim's background is an
         * AnimationDrawable; otherwise ivAnim is left unchanged.
         */
        fun stopAnim() {
            (ivAnim.background as? AnimationDrawable)?.apply {
                stop()
                ivAnim.visibility = View.GONE
            }
        }
    }
}
