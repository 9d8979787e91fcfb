package com.selvinor.SelneLio.module.event

/**
 * Posted on the EventBus when the current user follows or unfollows userId; followType is the
 * server's new relation, senderHash the hashCode of the screen part that posted it (so it can
 * skip its own event).
 */
class ConcernEvent(
    val userId: String,
    val isConcern: Boolean,
    val followType: Int = 0,
    val senderHash: Int = 0
)
