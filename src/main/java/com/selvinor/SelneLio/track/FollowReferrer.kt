/*
 * Enumerates where a follow action originated; each constant carries the label sent as its
 * tracking value.
 */
package com.selvinor.SelneLio.track

enum class FollowReferrer(val value: String) {
    VIDEO("视频"),
    LIVE("直播"),
    SEARCH("搜索"),
    FANS("粉丝列表"),
    HOME_PAGE("个人中心"),
    SQUARE_RECOMMEND_FEED("广场_推荐_帖子"),
    SQUARE_RECOMMEND_VIDEO("广场_推荐_视频内容"),
    SQUARE_FOLLOW_FEED("广场_关注_帖子"),
    SQUARE_FOLLOW_VIDEO("广场_关注_视频内容"),
    SQUARE_QUESTION_VIDEO("广场_问答_问答视频"),
    SQUARE_COLLECTION("合集页")
}
