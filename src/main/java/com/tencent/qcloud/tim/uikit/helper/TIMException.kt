/*
 * Wraps an integer error code and an optional description in an exception, and attaches a
 * user-facing tip looked up from the code. The constructor is private, so callers create instances
 * through the companion's invoke operator, which reads like a constructor call and resolves the
 * tip before building the object. The nested objects hold the numeric codes and the tip strings
 * that the lookup pairs together. Codes with no mapping get an empty tip.
 */
package com.tencent.qcloud.tim.uikit.helper

/**
 * desc becomes the Exception message, so the message is null when the caller gives no description.
 */
open class TIMException private constructor(
    val code: Int,
    val desc: String?,
    val tips: String = ""
) : Exception(desc) {

    companion object Factory {
        /**
         * Calling TIMException(120002) gives the privacy-setting tip, because 120002 and 120003
         * share one branch. An unmapped code such as 500 falls to else and yields an empty tips
         * string.
         */
        operator fun invoke(code: Int,desc: String? = null): TIMException {
            val tips = when(code) {
                SendFailCode.C2C_SEND_GREET_MESSAGE_IS_LIMITED->SendFailTips.C2C_SEND_GREET_MESSAGE_IS_LIMITED
                SendFailCode.C2C_ADDED_OPPOSITE_TO_BLACKLIST->SendFailTips.C2C_ADDED_OPPOSITE_TO_BLACKLIST
                SendFailCode.C2C_ADDED_TO_BLACKLIST_BY_OPPOSITE,
                SendFailCode.C2C_OPPOSITE_PRIVACY_SETTING->SendFailTips.C2C_OPPOSITE_PRIVACY_SETTING
                SendFailCode.SEND_MESSAGE_CONTENT_ILLEGAL,
                SendFailCode.SEND_MESSAGE_CONTENT_ILLEGAL2->SendFailTips.SEND_MESSAGE_CONTENT_ILLEGAL
                CommonCode.REVOKE_MESSAGE_TIMEOUT->CommonTips.REVOKE_MESSAGE_TIMEOUT
                CommonCode.SUCCESS_BUT_DATA_IS_NULL->CommonTips.SUCCESS_BUT_DATA_IS_NULL
                else->""
            }
            return TIMException(code, desc, tips)
        }
    }

    object CommonCode{
        /**
         * Pairs with the matching CommonTips entry, and -1 differs from every SendFailCode value.
         */
        const val SUCCESS_BUT_DATA_IS_NULL = -1
        /*
        * 10031   消息撤回超过了时间限制
        * */
        const val REVOKE_MESSAGE_TIMEOUT = 10031
    }

    object CommonTips{
        /*
        * 请求成功但data为空
        * */
        const val SUCCESS_BUT_DATA_IS_NULL = "请求成功但数据为空"

        /*
         * 10031   消息撤回超过了时间限制
         * */
        const val REVOKE_MESSAGE_TIMEOUT = "消息发送时间过长，不能撤回"
    }

    object SendFailTips{
        /*
        * 80001、10016   内容安全打击
        * */
        const val SEND_MESSAGE_CONTENT_ILLEGAL = "文字中可能包含违规词汇，请正能量交流"

        /*
        * 120001   已拉黑对方
        * */
        const val C2C_ADDED_OPPOSITE_TO_BLACKLIST = "您已经拉黑对方，无法向对方发送消息"

        /*
        * 120002、120003   被对方拉黑或对方隐私设置限制
        * */
        const val C2C_OPPOSITE_PRIVACY_SETTING = "由于对方的隐私设置，您无法向对方发送私信"

        /*
        *  120004   被前3条消息回复限制
        * */
        const val C2C_SEND_GREET_MESSAGE_IS_LIMITED = "您已经发送了3条消息，需要对方关注或回复您后才能恢复正常聊天"
    }

    object SendFailCode{
        /*
        * 80001、10016   内容安全打击
        * */
        const val SEND_MESSAGE_CONTENT_ILLEGAL = 80001
        const val SEND_MESSAGE_CONTENT_ILLEGAL2 = 10016
        /*
        * 120001   已拉黑对方
        * */
        const val C2C_ADDED_OPPOSITE_TO_BLACKLIST = 120001

        /*
        * 120002、120003   被对方拉黑或对方隐私设置限制
        * */
        const val C2C_ADDED_TO_BLACKLIST_BY_OPPOSITE = 120002
        const val C2C_OPPOSITE_PRIVACY_SETTING = 120003
        /*
        *  120004   被前3条消息回复限制
        * */
        const val C2C_SEND_GREET_MESSAGE_IS_LIMITED = 120004
    }
}
