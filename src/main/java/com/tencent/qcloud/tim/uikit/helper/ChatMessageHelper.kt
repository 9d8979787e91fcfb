/*
 * Reports statistics events for sent messages, and parses custom messages into typed models with
 * Gson. Parsing has two stages. First the custom element's bytes are parsed as JSON into
 * CustomMessageData. Then its data field is serialized again and parsed into the requested model
 * class. Both stages return null on any exception instead of throwing, and the extension and
 * reified overloads delegate to the same two functions.
 */
package com.tencent.qcloud.tim.uikit.helper

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.StatisticsAPI
import com.google.gson.Gson
import com.tencent.imsdk.TIMCustomElem
import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageModel
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import kotlin.reflect.KClass

/**
 * 聊天消息帮助类
 */

@AutoWired
@Transient
private var statisticsAPI: StatisticsAPI = Componentization.get(StatisticsAPI::class.java)

/**
 * One shared Gson instance serves both parsing stages.
 */
private val gson = Gson()

fun analysisSendMessage(msg: MessageInfo) {
    // Only the four listed types post an event; any other msgType posts nothing.
    when (msg.msgType) {
        // 文本消息
        0 -> {
            statisticsAPI.postEvent("groupchat_room_word_send")
        }
        // 语音消息
        48 -> {
            statisticsAPI.postEvent("groupchat_room_voice_send")
        }
        // 视频消息
        64 -> {
            statisticsAPI.postEvent("groupchat_room_video_send")
        }
        // 表情消息
        112 -> {
            statisticsAPI.postEvent("groupchat_room_emoji_send")
        }
    }
}

fun parseCustomMessageDataOf(message: MessageInfo): CustomMessageData? {
    return when (message.msgType) {
        // 自定义消息
        128 -> {
            try {
                // Bytes are decoded as UTF-8. If the element is not a TIMCustomElem, null is
                // passed, and Gson returns null for null input.
                gson.fromJson((message.element as? TIMCustomElem)?.run {
                    String(data)
                }, CustomMessageData::class.java)
            } catch (e: Exception) {
                null
            }
        }
        else -> null
    }

}

/**
 * The JVM name is needed because this extension compiles to the same signature as the top-level
 * parseCustomMessageDataOf(MessageInfo).
 */
@JvmName("parseCustomMessageDataOfMessage")
fun MessageInfo.parseCustomMessageDataOf(): CustomMessageData? = parseCustomMessageDataOf(this)

fun <T : CustomMessageModel> parseCustomMessageModel(data: CustomMessageData, modelClazz: KClass<T>): T? {
    return try {
        // Round trip: whatever shape Gson gave data.data is written back to JSON and read as the
        // model class.
        gson.fromJson(gson.toJson(data.data), modelClazz.java)
    } catch (e: Exception) {
        null
    }
}

@JvmName("parseCustomMessageModelOfData")
fun <T : CustomMessageModel> CustomMessageData.parseCustomMessageModel(modelClazz: KClass<T>): T? =
    parseCustomMessageModel(this, modelClazz)

/**
 * Reified, so the model class comes from the type argument. The result is null for non-custom
 * messages or when either stage fails.
 */
inline fun <reified T : CustomMessageModel> parseCustomMessageModelOf(message: MessageInfo): T? {
    return parseCustomMessageDataOf(message)?.let { parseCustomMessageModel(it, T::class) }
}

/**
 * A null data argument returns null without parsing.
 */
inline fun <reified T : CustomMessageModel> parseCustomMessageModelOf(data: CustomMessageData?) = data?.let { parseCustomMessageModel(it, T::class) }
