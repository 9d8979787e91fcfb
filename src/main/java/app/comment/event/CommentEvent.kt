package app.comment.event

import com.selvinor.SelneLio.model.MSquareComment

/**
 * Event built from an MSquareComment; the argument is a constructor parameter only, not a stored
 * property.
 */
class CommentEvent(comment: MSquareComment)
