package com.selvinor.SelneLio.params

/**
 * Serialized by constant name inside ShareToGroupChatParams, so renaming a constant breaks stored
 * instances.
 */
enum class ShareToGroupChatType {

    /**
     * 广场
     */
    SQUARE,

    /**
     * 圈子
     */
    COMMUNITY_CIRCLE,
    COMMUNITY_POST,

    /**
     * 话题 详情
     */
    COMMUNITY_SUBJECT,

    /**
     * 推荐话题中的合集
     */
    COLLECTION_SUBJECT,

    /**
     * 每日创作话题
     */
    COLLECTION_IN_TIME,

    /**
     * 模板话题
     */
    COLLECTION_TPL,

    /**
     * 道具话题
     */
    COLLECTION_PROPS,

    /**
     * 个人作品
     */
    WORKS,
    OTHER,;

}
