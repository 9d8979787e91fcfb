/*
 * Holds fixed chat tip texts and maps two of them to an action label and a ChatForward
 * destination.
 */
package com.tencent.qcloud.tim.uikit.helper

import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatForward

object ChatTipsHelper {
    const val C2C_SERVICE_IS_LIMITED = "私信服务暂停中，对方无法收到您发送的消息"
    const val C2C_MY_PRIVACY_SETTING = "由于您的隐私设置，对方无法向您发送消息"
    const val GROUP_TOP_PROTOCOL = "如遇到发布恶意辱骂、色情骚扰、虚假广告信息的用户请及时举报，守护我们共同的社区。"
    const val C2C_GREET_MESSAGE_LIMIT = "您最多只能发送3条消息，对方关注或回复您后才能恢复正常聊天"

    /**
     * Matching is exact string equality; any other text, including the other constants, yields
     * null.
     */
    fun getTipsDetail(tips: String): TipsDetail? {
        return when (tips) {
            "您已经拉黑对方，无法向对方发送消息" -> TipsDetail(
                "修改黑名单设置",
                ChatForward.C2CChatDetail
            )
            C2C_MY_PRIVACY_SETTING -> TipsDetail("修改隐私设置", ChatForward.PrivacySetting)
            else -> null
        }
    }
}
