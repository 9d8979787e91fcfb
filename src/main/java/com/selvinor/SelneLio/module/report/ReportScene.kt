package com.selvinor.SelneLio.module.report

import java.io.Serializable

/**
 * Some value strings differ from the constant names: TEMPLATE is "topic" and VIDEO is "timeline".
 */
enum class ReportScene(val value: String) :Serializable {
    VIDEO_DETAIL("videoDetail"),// 视频详情举报
    LIVE_ROOM("liveRoom"),// 直播间内举报
    USER_PROFILE("userProfile"),// 个人页举报
    VIDEO_COMMENT("videoComment"),// 评论
    TEMPLATE("topic"),// 模板
    COMMENT("comment"),// 评论
    VIDEO("timeline"),//首页动态
    CHAT_GROUP("chatGroup"),//群组
    CHAT_PRIVATE("privateChat"),//私聊会话
    CIRCLE_FEED("circleFeed"),//圈子
}
