package app.comment.event

import com.selvinor.SelneLio.model.MSquareComment

/**
 * A comment was posted on a video; subscribers read it back as comment.
 */
class CommentEvent(@JvmField val comment: MSquareComment)
