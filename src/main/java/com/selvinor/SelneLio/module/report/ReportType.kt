/*
 * Kinds of report target, each paired with a string value and usable inside a serializable
 * ReportEntity.
 */
package com.selvinor.SelneLio.module.report

import java.io.Serializable

enum class ReportType(val value: String) : Serializable {
    VIDEO("video"),
    LIVE("live"),
    USER("user"),
    VIDEO_COMMENT("videoComment"),
    VIDEO_REPLY("videoReply"),
    CHAT_GROUP("chatGroup"),
    CIRCLE_FEED("circleFeed")
}
