/*
 * Names which part of a message changed; MessageNotify.Update carries one as its optional payload.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message

/**
 * 细粒度更新类型：SEND_STATUS、USER_PROFILE、TIME、MEMBER_INFO、BOTTOM_TIPS、VARIABLE
 * 发送状态、用户信息、时间线
 * */
enum class MessagePayload {
    SEND_STATUS,

    USER_PROFILE,

    TIME,

    MEMBER_INFO,

    BOTTOM_TIPS,

    VARIABLE
    ;
}
