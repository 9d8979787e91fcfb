package shared.feature.event

/**
 * Change of the comment count of a video: count is added to it (negative when comments were
 * deleted).
 */
class CommentParams(@JvmField val videoId: String, @JvmField val count: Int)
