/*
 * Two comment scenes: commenting on a post, or replying to a comment.
 */
package com.prilanor.android.model.community

enum class CommentScene {
    COMMENT_POST, REPLY_COMMENT
}
