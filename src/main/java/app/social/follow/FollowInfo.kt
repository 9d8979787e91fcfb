/*
 * Pairs a user id with a concerned flag and a follow type.
 */
package app.social.follow

class FollowInfo(
    val userId: String,
    val concerned: Boolean,
    val followType: Int
)
