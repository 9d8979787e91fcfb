package app.feature.main.userinfo.event

/**
 * Posted on EventBus when the signed-in user puts [userId] on the blacklist (isBlock true) or
 * takes them off it; the user page and the C2C chat follow it.
 */
class BlockEvent(val userId: String, val isBlock: Boolean) {
    /** The same flag, under the name the chat reads. */
    val isBlocked: Boolean get() = isBlock
}
