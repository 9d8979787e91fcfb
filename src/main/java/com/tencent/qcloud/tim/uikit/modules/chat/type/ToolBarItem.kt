/*
 * Describes each entry in the chat toolbar: its icon, label, text and stroke colors, and whether
 * it is a notice. The base class supplies the default colors and sets isNotice to false. The four
 * group entries keep those defaults. The three notice entries set isNotice to true, pick their own
 * text color, and reuse it as the stroke color, so the border matches the label.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.type

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.tencent.qcloud.tim.uikit.R

sealed class ToolBarItem {

    @get:DrawableRes
    abstract val iconRes: Int

    abstract val name: String

    /**
     * 0xff666666 is a Long literal because it exceeds Int.MAX_VALUE; toInt() keeps the low 32
     * bits, giving the negative Int used for ARGB colors.
     */
    @get:ColorInt
    open val textColor: Int get() = 0xff666666.toInt()

    @get:ColorInt
    open val strokeColor: Int get() = 0xffCDCED1.toInt()

    open val isNotice: Boolean get() = false

    object GroupNotification : ToolBarItem() {
        override val iconRes: Int get() = R.drawable.ic_chat_tool_notification
        override val name: String get() = "群公告"
    }

    object GroupLive : ToolBarItem() {
        override val iconRes: Int get() = R.drawable.ic_chat_tool_live
        override val name: String get() = "群直播"
    }

    object GroupCourse : ToolBarItem() {
        override val iconRes: Int get() = R.drawable.ic_chat_tool_course
        override val name: String get() = "看课程"
    }

    object GroupWork : ToolBarItem() {
        override val iconRes: Int get() = R.drawable.ic_chat_tool_work
        override val name: String get() = "群作业"
    }

    /**
     * This is a class rather than an object because each notice carries its own workId.
     */
    class WorkNotice(val workId: String) : ToolBarItem() {
        override val isNotice: Boolean get() = true
        override val iconRes: Int get() = R.drawable.ic_chat_create_work_hint
        override val name: String get() = "新作业"
        override val textColor: Int get() = 0xff31B43E.toInt()
        /**
         * The getter reads textColor, so the border always follows the text color.
         */
        override val strokeColor: Int get() = textColor
    }

    /**
     * atMsgSeq is only stored here for the click listener; the item itself never reads it.
     */
    class AtNotice(val atMsgSeq: Long) : ToolBarItem() {
        override val isNotice: Boolean get() = true
        override val iconRes: Int get() = R.drawable.ic_chat_notice_at
        override val name: String get() = "有人@我"
        override val textColor: Int get() = 0xffFF962D.toInt()
        override val strokeColor: Int get() = textColor
    }

    object ApplyNotice : ToolBarItem() {
        override val isNotice: Boolean get() = true
        override val iconRes: Int get() = R.drawable.ic_chat_notice_apply
        override val name: String get() = "进群申请"
        override val textColor: Int get() = 0xffFF962D.toInt()
        override val strokeColor: Int get() = textColor
    }

}
