/*
 * Holds one serializable answer comment with its counters, moderation fields, poster info and
 * latest replies, and converts it into two other comment shapes, MSquareComment and
 * PostsCommentInfo. Both conversions only read this object's fields and build new objects, so they
 * can be called in any order and repeatedly.
 */
package com.selvinor.SelneLio.model.question

import com.prilanor.android.model.community.PostsCommentInfo
import com.prilanor.android.model.community.PostsReplyInfo
import com.prilanor.android.model.community.PostsUserInfo
import com.selvinor.SelneLio.model.MSquareComment
import com.selvinor.SelneLio.model.MUserInfo
import java.io.Serializable

class AnswerComment : Serializable {
    var isDeny: Boolean = false
    var likesCount: Int = 0
    var replyCount: Int = 0
    var reportCount: Int = 0
    var lastReplys: List<MSquareComment> = ArrayList()
    var verifyStatus: String = "init"
    var shortVideoId: String = ""
    var userId: String = ""
    var content: String = ""
    var userInfo: MUserInfo = MUserInfo()
    var createdAt: String = ""
    var updatedAt: String = ""
    var id: String = ""

    /**
     * Widens replyCount and likesCount from Int to Long; isDeny, reportCount, verifyStatus and
     * updatedAt are not carried over.
     */
    fun buildMSquareComment(): MSquareComment {
        val squareComment = MSquareComment()
        squareComment.lastReplys = lastReplys
        squareComment.replyCount = replyCount.toLong()
        squareComment.likesCount = likesCount.toLong()
        squareComment.shortVideoId = shortVideoId
        squareComment.userId = userId
        squareComment.content = content
        squareComment.userInfo = userInfo
        squareComment.createdAt = createdAt
        squareComment.id = id
        return squareComment
    }

    /**
     * Maps each last reply to a PostsReplyInfo, using the reply's id for both of the first two
     * arguments and the fixed type "shortVideo", and converts each reply's poster through
     * PostsUserInfo.fromUserInfo.
     */
    fun toPostCommentInfo(): PostsCommentInfo {
        val commentUserInfo = PostsUserInfo.fromUserInfo(userInfo)
        val lastComments = lastReplys.map {
            PostsReplyInfo(
                it.id,
                it.id,
                "shortVideo",
                it.content,
                null,
                it.createdAt,
                PostsUserInfo.fromUserInfo(it.userInfo)
            )
        }

        // Wraps the mapped replies in a new ArrayList; the counts stay Int here, unlike in
        // buildMSquareComment.
        return PostsCommentInfo(
            id,
            id,
            "shortVideo",
            null,
            content,
            createdAt,
            commentUserInfo,
            ArrayList(lastComments),
            replyCount,
            likesCount
        )
    }

    companion object {
        private const val serialVersionUID: Long = -802413511L
    }
}
