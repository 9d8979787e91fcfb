/*
 * Topic comment that adds like and reply counts and recent replies to the base comment.
 */
package com.selvinor.SelneLio.model.topic

import com.selvinor.SelneLio.model.BaseComment
import java.io.Serializable

/**
 * 话题评论
 */
class TopicComment(
    //话题主键
    topicId:String? = null,

    /**
     * 点赞次数
     */
    var likesCount: Long = 0,

    /**
     * 是否被当前用户点过赞
     */
    var isLiked:Boolean = false,

    var replyCount:Long = 0,

    lastReplys:ArrayList<BaseComment>? = null,

) :BaseComment(),Serializable{
    companion object {
        private const val serialVersionUID = -2L
    }

    /**
     * A null constructor argument becomes an empty string, so this property is never null.
     */
    var topicId: String = topicId ?: ""

    /**
     * A null argument becomes a new empty list, so callers can add replies without a null check.
     */
    var lastReplys: ArrayList<BaseComment> = lastReplys ?: ArrayList()

}
