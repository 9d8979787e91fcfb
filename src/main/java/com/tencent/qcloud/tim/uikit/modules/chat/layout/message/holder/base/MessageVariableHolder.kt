/*
 * Base for message rows whose content sits inside a bubble frame. The constructor finds the time
 * label and the bubble, inflates the subclass layout into the bubble and lets the subclass bind
 * its views. Each bind stores the message, then styles the time label from the shared properties
 * and shows or hides it.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.base

import android.view.View
import android.widget.TextView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.helper.ChatTimeFormatHelper
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MaxFrameLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.prilanor.android.utils.ViewUtils
import kotlin.jvm.JvmField

/**
 * 聊天界面的消息基类 ViewHolder
 *
 */

abstract class MessageVariableHolder(itemView: View, adapter: MessageListAdapter)
    : MessageBaseHolder(itemView, adapter) {
    /**
     * Set on each layoutViews call; reading it before the first bind throws.
     */
    lateinit var item:MessageInfo
    val tvMsgTime: TextView
    @JvmField
    val msgContentBubble: MaxFrameLayout

    init {
        tvMsgTime = itemView.findViewById(R.id.tv_msg_time)
        msgContentBubble = itemView.findViewById(R.id.fl_msg_content_bubble)
        initVariableLayout()
    }

    private fun initVariableLayout() {
        // A layout id of 0 skips both inflation and initVariableViews. If the bubble already has
        // children, inflation is skipped but the views are still bound. Both steps run inside the
        // base constructor, before the subclass's own property initializers.
        getVariableLayout().takeIf { it != 0 }?.also {
            if (msgContentBubble.childCount == 0) {
                View.inflate(context, it, msgContentBubble)
            }

            initVariableViews()
        }
    }

    abstract fun initVariableViews()

    abstract fun getVariableLayout():Int
    /**
     * 获取群昵称
     *
     */
    fun getGroupNameCard(msg: MessageInfo): String? {
        // Prefers the name card from the adapter's member cache and falls back to the message's
        // own card when that one is null or empty.
        val senderGroupInfo = adapter.memberInfoCache[msg.fromUser]
        val groupNameCard = senderGroupInfo?.nameCard
        return if (groupNameCard.isNullOrEmpty()) {
            msg.groupNameCard
        } else groupNameCard
    }

    /**
     * 设置消息的时间信息
     *
     */
    fun layoutTimeViews(msg: MessageInfo, position: Int) {
        properties.chatTimeBubble?.also {
            tvMsgTime.background = it
        }
        // A value of 0 means not set, so the label keeps its layout colour and size.
        properties.chatTimeFontColor.takeIf { it != 0 }?.also {
            tvMsgTime.setTextColor(it)
        }
        properties.chatTimeFontSize.takeIf { it != 0 }?.also {
            tvMsgTime.textSize = it.toFloat()
        }
        // A hidden time leaves a 9 dp top padding on the row, while a shown time sets the top
        // padding to 0.
        if (properties.chatTimeDisable || !msg.isShowTime || msg.timMessage == null) {
            rootView.setPadding(rootView.paddingLeft, ViewUtils.dp2px(9.0f), rootView.paddingRight, rootView.paddingBottom)
            tvMsgTime.visibility = View.GONE
            return
        }
        rootView.setPadding(rootView.paddingLeft, 0, rootView.paddingRight, rootView.paddingBottom)
        tvMsgTime.visibility = View.VISIBLE
        tvMsgTime.text = ChatTimeFormatHelper.messageTimeFormat(msg.msgTime * 1000)
    }

    override fun layoutViews(msg: MessageInfo, position: Int) {
        super.layoutViews(msg, position)
        item = msg
        layoutTimeViews(msg, position)
    }

    /**
     * The JvmName keeps this member from clashing on the JVM with the extension below, which takes
     * the same parameter types. nullElse("", "a") gives "a", and nullElse(null, null) gives null.
     */
    @JvmName("nullElseOf")
    fun nullElse(value: String?, other: String?): String? = value.nullElse(other)

    fun String?.nullElse(other:String?):String?{
        return if (this==null||this.isEmpty()){
            other
        }else{
            this
        }
    }
}
