/*
 * Events reported outward; AtMember's atUserIds is nullable, apart from isAtAll.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.type

sealed class ChatReport {

    class AtMember(val groupId: String, val content: String, val isAtAll: Boolean, val atUserIds: Array<String>?) : ChatReport()

}
