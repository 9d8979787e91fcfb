/*
 * Lists like, comment-like and not-interested operations, each labelled in value.
 */
package com.selvinor.SelneLio.track

//视频操作类型，点赞、不感兴趣等
enum class VideoOperateType(val value:String) {

    LIKE("点赞"),
    CANCEL_LIKE("取消点赞"),

    COMMEN_LIKE("评论点赞"),
    CANCEL_COMMEN_LIKE("取消评论点赞"),

    UNCONCERN("不感兴趣"),

}
