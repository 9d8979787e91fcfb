package com.selvinor.SelneLio.track

// 内容区Tab id
enum class ContentSectionId(val value: String) {
    /**
     * The value string is the tab id. It stays fixed even if constants are renamed.
     */
    RECOMMEND("VideoRecommend"), // 推荐流
    FOLLOWER("VideoFollower"), // 关注流
    COLLECTION("VideoCollection"), // 合集
}
