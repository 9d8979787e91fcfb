/*
 * Binds one chat message row and hands off to the subclass for content specific to each message
 * type. layoutViews sets the order of the steps. It picks and places the bubble, shows the avatar,
 * name and read state for the sending side, and wires the click handlers. It then starts an
 * asynchronous profile lookup, shows the send status and the bottom tips, and finally calls
 * layoutVariableViews. The profileMsg field is shared between the binding and the lookup callback,
 * so a late reply for an earlier message is dropped. The two inner handlers capture the message
 * and position at bind time and pass clicks to the adapter's item listener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.base

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.noober.background.drawable.DrawableCreator
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs
import com.tencent.qcloud.tim.uikit.custom.CustomMessageEvent
import com.tencent.qcloud.tim.uikit.helper.ChatTipsHelper
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isGroup
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageSendingView
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.prilanor.android.utils.ViewUtils

/**
 * 此类作用：所有消息内容holder的基类，聊天界面每一条消息内容展示的基类
 */
abstract class MessageContentHolder(
    itemView: View,
    adapter: MessageListAdapter
) : MessageVariableHolder(itemView, adapter) {
    val msgContentRoot = itemView.findViewById<LinearLayout>(R.id.ll_msg_content_root)
    val bottomTipsRoot = itemView.findViewById<LinearLayout>(R.id.ll_bottom_tips_root)
    val ivLeftAvatar = itemView.findViewById<ImageView>(R.id.iv_left_avatar)

    val ivRightAvatar = itemView.findViewById<ImageView>(R.id.iv_right_avatar)
    val userNameLinear = itemView.findViewById<ViewGroup>(R.id.ll_user_name)
    val tvUserName = itemView.findViewById<TextView>(R.id.tv_user_name)
    val tvGroupCreator = itemView.findViewById<TextView>(R.id.tv_group_creator)
    val tvBottomTipsContent = itemView.findViewById<TextView>(R.id.tv_bottom_tips_content)
    val tvBottomTipsDetail = itemView.findViewById<TextView>(R.id.tv_bottom_tips_detail)
    val ivMsgSendFail = itemView.findViewById<ImageView>(R.id.iv_msg_send_fail)

    @kotlin.jvm.JvmField()
    val ivMsgSending = itemView.findViewById<MessageSendingView>(R.id.iv_msg_sending)

    @kotlin.jvm.JvmField()
    val tvMsgRead = itemView.findViewById<TextView>(R.id.tv_msg_read)

    @kotlin.jvm.JvmField()
    val tvAudioRead = itemView.findViewById<TextView>(R.id.tv_audio_read)

    /**
     * Read as whole pixels and converted to a float for DrawableCreator; both default bubbles
     * share this radius.
     */
    val contentCornersRadius =
        context.resources.getDimensionPixelSize(R.dimen.message_content_corners_radius)
            .toFloat()
    /**
     * Default bubble for other users' messages, used only when properties.leftBubble is null; it
     * takes two solid colours for the pressed and normal states, plus a thin stroke.
     */
    val leftBubbleDrawable = DrawableCreator.Builder()
        .setPressedSolidColor(0xFFEDEDED.toInt(), 0xFFFFFFFF.toInt())
        .setStrokeWidth(ViewUtils.dp2px(0.5f).toFloat())
        .setStrokeColor(0xFFE6E7E7.toInt())
        .setCornersRadius(contentCornersRadius)
        .build()
    /**
     * Default bubble for the user's own messages, used only when properties.rightBubble is null;
     * unlike the left bubble it has no stroke.
     */
    val rightBubbleDrawable = DrawableCreator.Builder()
        .setPressedSolidColor(0xFF3B72D7.toInt(), 0xFF4F8AF4.toInt())
        .setCornersRadius(contentCornersRadius)
        .build()
    val bubbleMaxWidth =
        context.resources.getDimensionPixelSize(R.dimen.message_content_max_width)

    init {
        // msgContentBubble comes from the superclass; the maximum width makes long content wrap at
        // the configured dimension instead of stretching the row.
        msgContentBubble.maxWidth = bubbleMaxWidth
    }

    private fun updateContentViews(msg: MessageInfo) {
        val defaultBubble = if (msg.isSelf) rightBubbleDrawable else leftBubbleDrawable
        val bubble =
            if (msg.isSelf) properties.rightBubble else properties.leftBubble
        // A configured bubble is copied through its constant state so each row gets its own
        // Drawable instance; if the bubble or its constant state is null, the default for that
        // side is used.
        msgContentBubble.background =
            bubble?.constantState?.newDrawable() ?: defaultBubble
        // 自己的消息气泡放在末尾，对方的消息气泡放在开头
        if (msg.isSelf) {
            // removeView followed by addView moves the bubble: own messages go to the end of the
            // row, others to index 0.
            msgContentRoot.removeView(msgContentBubble)
            msgContentRoot.addView(msgContentBubble)
        } else {
            msgContentRoot.removeView(msgContentBubble)
            msgContentRoot.addView(msgContentBubble, 0)
        }
    }

    private fun updateViewsClick(msg: MessageInfo, position: Int) {
        // Cleared on every bind so a listener from an earlier message never fires; subclasses can
        // set it again in layoutVariableViews, which runs after this.
        contentClickListener = null
        if (getOnItemClickListener() != null) {
            // One handler serves all four views and tells them apart by identity in onClick;
            // ivMsgSendFail gets a click handler but no long-click handler.
            val messageClickHandler = MessageClickHandler(msg, position)
            msgContentBubble.setOnClickListener(messageClickHandler)
            ivLeftAvatar.setOnClickListener(messageClickHandler)
            ivRightAvatar.setOnClickListener(messageClickHandler)
            ivMsgSendFail.setOnClickListener(messageClickHandler)

            val onLongClickListener = MessageLongClickHandler(msg, position)
            msgContentBubble.setOnLongClickListener(onLongClickListener)
            ivLeftAvatar.setOnLongClickListener(onLongClickListener)
            ivRightAvatar.setOnLongClickListener(onLongClickListener)
        }
    }

    private fun updateViewsVisible(msg: MessageInfo) {
        msgContentRoot.visibility = View.VISIBLE
        if (msg.isSelf) {
            ivLeftAvatar.visibility = View.GONE
            ivRightAvatar.visibility = View.VISIBLE
            tvGroupCreator.visibility = View.GONE
            // A null or zero setting falls back to GONE; only a non-zero configured value is
            // applied to the own-message name.
            userNameLinear.visibility =
                properties.rightNameVisibility?.takeIf { it != 0 } ?: View.GONE
        } else {
            ivLeftAvatar.visibility = View.VISIBLE
            ivRightAvatar.visibility = View.GONE
            tvGroupCreator.visibility = if (msg.isOwner) View.VISIBLE else View.GONE
            // A non-zero left setting wins; zero falls back to the chat type, so the name is shown
            // in groups and hidden in one-to-one chats.
            this.userNameLinear.visibility = if (properties.leftNameVisibility != 0) {
                properties.leftNameVisibility
            } else {
                if (msg.isGroup) View.VISIBLE else View.GONE
            }
        }

        // Read receipts appear only on one's own messages in one-to-one chats with the config flag
        // on; for example, an own message in a group keeps tvMsgRead hidden.
        val showRead =
            !msg.isGroup && msg.isSelf && TUIKitConfigs.getConfigs().generalConfig.isShowRead
        if (showRead) {
            val layoutParams = tvMsgRead.layoutParams as LinearLayout.LayoutParams
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            // Assigning the params back is what applies the changed gravity to the view.
            tvMsgRead.layoutParams = layoutParams
            tvMsgRead.text = if (msg.isPeerRead) "已读" else "未读"
        }
        tvMsgRead.visibility = if (showRead) View.VISIBLE else View.GONE
        // Always hidden here; since layoutVariableViews runs afterwards, a subclass can still show
        // it.
        tvAudioRead.visibility = View.GONE
    }

    fun layoutBottomTipsViews(msg: MessageInfo, position: Int) {
        val customTips = msg.customModel
        // Tips need both a custom model and non-empty bottomTips; otherwise the whole tips area is
        // hidden.
        if (customTips != null && customTips.bottomTips?.isNotEmpty() == true) {
            properties.tipsMessageBubble?.let {
                bottomTipsRoot.background = it
            }
            // A transparent colour or zero size counts as unset, so the text keeps its current
            // style.
            properties.tipsMessageFontColor?.takeIf { it != Color.TRANSPARENT }?.let {
                tvBottomTipsContent.setTextColor(it)
            }
            properties.tipsMessageFontSize?.takeIf { it.toInt() != 0 }?.let {
                tvBottomTipsContent.textSize = it.toFloat()
            }
            bottomTipsRoot.visibility = View.VISIBLE
            tvBottomTipsContent.text = customTips.bottomTips

            // When no detail is found for the tips text, only the detail line is hidden and the
            // tips text still shows.
            val tipsDetail = ChatTipsHelper.getTipsDetail(customTips.bottomTips)
            if (tipsDetail == null) {
                tvBottomTipsDetail.visibility = View.GONE
            } else {
                tvBottomTipsDetail.visibility = View.VISIBLE
                tvBottomTipsDetail.text = tipsDetail.text
                tvBottomTipsDetail.setOnClickListener {
                    // The chat context is read when the detail is tapped, not at bind time; the
                    // forward target then goes to every registered callback, and only if the
                    // context is available.
                    val chatContext = chatContext
                    if (!chatContext.isNullOrUnavailable()) {
                        chatContext.chatEventCallbacks.forEach { it.onForwardClick(tipsDetail.forward) }
                    }
                }
            }
        } else {
            bottomTipsRoot.visibility = View.GONE
        }
    }

    fun layoutMemberInfoViews(msg: MessageInfo, position: Int) {
        // Only group chats, and only messages that don't pass the assistant check, get the group
        // name card.
        if (!chatContext.isGroup) {
            return
        }
        if (CustomMessageEvent.validateFromAssistant(msg)) {
            return
        }
        getGroupNameCard(msg).let {
            // An empty or null name card leaves the current name text in place.
            if (!it.isNullOrEmpty()) {
                tvUserName.text = it
            }
        }
    }

    fun layoutSendStatusViews(msg: MessageInfo, position: Int) {
        // Status 1 or 4 shows the sending view and status 3 shows the failure icon; any other
        // value hides both, and the two are never shown together.
        ivMsgSending.visibility =
            if (msg.status == 1 || msg.status == 4) View.VISIBLE else View.GONE
        ivMsgSendFail.visibility =
            if (msg.status == 3) View.VISIBLE else View.GONE
    }

    /**
     * The message most recently bound to this row; the profile callback compares against it by
     * reference.
     */
    private var profileMsg: MessageInfo? = null

    fun layoutUserProfileViews(msg: MessageInfo, position: Int) {
        profileMsg = msg
        // Assistant messages skip the lookup, so their name and avatar are left as they are.
        if (CustomMessageEvent.validateFromAssistant(msg, chatContext)) {
            return
        }
        TIMFriendshipManager.getInstance().getUsersProfile(
            listOf(msg.fromUser),
            false,
            object : TIMValueCallBack<List<TIMUserProfile>> {
                // Errors are ignored, so the name and avatar keep whatever they showed before.
                override fun onError(code: Int, desc: String?) {}
                override fun onSuccess(timUserProfiles: List<TIMUserProfile>?) {
                    // Only one id is requested, so only the first profile is read. An empty result,
                    // or a row since bound to another message, changes nothing.
                    if (timUserProfiles.isNullOrEmpty() || profileMsg !== msg) {
                        return
                    }
                    // Matches the avatar that updateViewsVisible made visible for this side.
                    val ivAvatar = if (msg.isSelf) ivRightAvatar else ivLeftAvatar
                    val profileName = timUserProfiles[0].nickName
                    val timUserProfile = timUserProfiles[0].identifier
                    // The nullElse nesting puts the group name card first in groups, then the
                    // nickname, then the identifier; one-to-one chats use the nickname, then the
                    // identifier.
                    tvUserName.text =
                        if (msg.isGroup) {
                            nullElse(
                                nullElse(getGroupNameCard(msg), profileName),
                                timUserProfile
                            )
                        } else {
                            nullElse(profileName, timUserProfile)
                        }
                    val faceUrl = timUserProfiles[0].faceUrl
                    // properties.avatar is passed for both remaining image arguments, and submit
                    // is called in both branches after the circle or rounded-corner transform.
                    adapter.imageLoader
                        .load(ivAvatar, faceUrl, properties.avatar, properties.avatar)
                        .apply {
                            if (properties.isAvatarCircle) {
                                circleCrop()
                                submit()
                            } else {
                                roundCorners(properties.avatarRadius)
                                submit()
                            }
                        }
                }
            })
    }

    override fun layoutViews(msg: MessageInfo, position: Int) {
        // The superclass binds first so its views are ready before this class styles them.
        super.layoutViews(msg, position)
        // The size applies only with exactly two entries, width then height in pixels; for example
        // [120, 120] makes both avatars 120 by 120.
        properties.avatarSize?.takeIf { it.size == 2 }
            ?.let {
                ivLeftAvatar.layoutParams.apply {
                    width = properties.avatarSize[0]
                    height = properties.avatarSize[1]
                    ivLeftAvatar.layoutParams = this
                }
                ivRightAvatar.layoutParams.apply {
                    width = properties.avatarSize[0]
                    height = properties.avatarSize[1]
                    ivRightAvatar.layoutParams = this
                }
            }

        properties.nameFontColor?.takeIf { it != Color.TRANSPARENT }?.let {
            tvUserName.setTextColor(it)
        }

        properties.nameFontSize?.takeIf { it.toInt() != 0 }?.let {
            // The textSize setter interprets the value in sp; zero counts as unset.
            tvUserName.textSize = it.toFloat()
        }

        // 更新消息内容展示
        updateContentViews(msg)
        // 更新头像及消息是否展示
        updateViewsVisible(msg)
        // 更新通用点击事件
        updateViewsClick(msg, position)
        // 更新头像及消息昵称展示
        layoutUserProfileViews(msg, position)
        // 更新消息发送状态
        layoutSendStatusViews(msg, position)
        // 更新气泡底部提示消息
        layoutBottomTipsViews(msg, position)

        // Runs last so a subclass can override anything set above, including contentClickListener.
        layoutVariableViews(msg, position)
    }

    /**
     * 用于子类实现，更新每种消息展示的View
     *
     * @param msg
     */
    abstract fun layoutVariableViews(msg: MessageInfo, position: Int)

    /**
     * Renamed on the JVM because the generated setter would clash with setContentClickListener
     * below, which has the same signature.
     */
    @set:JvmName("assignContentClickListener")
    var contentClickListener: ((View) -> Unit)? = null

    fun setContentClickListener(listener: ((View) -> Unit)?) {
        contentClickListener = listener
    }

    /**
     * 通用的点击事件监听器
     */
    inner class MessageClickHandler(private val msg: MessageInfo, private val position: Int) :
        View.OnClickListener {
        override fun onClick(v: View) {
            // The item listener is read at click time; if none is set, the click does nothing.
            getOnItemClickListener()?.let {
                when (v) {
                    msgContentBubble -> {
                        // A listener that returns true from the intercept call stops the
                        // subclass's contentClickListener from running.
                        if (!it.onInterceptContentBubbleClick(v, position, msg)) {
                            contentClickListener?.invoke(v)
                        }
                    }
                    ivLeftAvatar, ivRightAvatar -> {
                        // The name passed is whatever tvUserName shows at click time, which may
                        // still be the old text if the profile lookup has not yet returned.
                        it.onAvatarClick(
                            v, position, msg, tvUserName.text.toString()
                        )
                    }
                    ivMsgSendFail -> {
                        it.onRetrySendClick(v, position, msg)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 通用的长按监听器
     */
    inner class MessageLongClickHandler(private val msg: MessageInfo, private val position: Int) :
        View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            // Returns true, consuming the long click, whenever an item listener exists, even for a
            // view not matched above; without a listener it returns false.
            return getOnItemClickListener()?.let {
                when (v) {
                    msgContentBubble -> {
                        it.onContentBubbleLongClick(v, position, msg)
                    }
                    ivLeftAvatar, ivRightAvatar -> {
                        it.onAvatarLongClick(
                            v, position, msg, tvUserName.text.toString()
                        )
                    }
                }
                true
            } ?: false
        }
    }
}
