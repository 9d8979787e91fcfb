package com.prilanor.android.module.api

import com.selvinor.SelneLio.model.Muser

/**
 * Another user's profile carries its counts in [Muser.counter]; this copies them into the user's
 * own count fields, which the pages read. A missing user or counter leaves everything as it is.
 */
fun Muser?.copyCounters() {
    if (this == null) return
    val c = counter ?: return
    circleFeedCount = c.circleFeedCount
    circleFeedLikesCount = c.circleFeedLikesCount
    concernCount = c.concernCount
    fansCount = c.fansCount
    intimeCount = c.intimeCount
    timelineCount = c.timelineCount
    timelineLikesCount = c.timelineLikesCount
    topicLikesCount = c.topicLikesCount
    wonFlowerCount = c.wonFlowerCount
    wonTimelineLikesCount = c.wonTimelineLikesCount
    wonTopicLikesCount = c.wonTopicLikesCount
}

/** The likes the user got: those on posts plus those on in-time posts (the two the praise dialog lists). */
fun Muser.sumTimelineCounts(): Int = wonTimelineLikesCount + intimeCount
