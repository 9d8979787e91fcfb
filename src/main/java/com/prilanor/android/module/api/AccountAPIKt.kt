/*
 * Holds the process-wide AccountAPI reference and small Muser helpers built on it. isCurrentUser,
 * and through it isCurrentUserOrNull and clonePartCounters, reads login state and the user id
 * through accountAPI. Replacing that variable therefore changes how every one of those helpers
 * decides "current user". getUserSuspend turns the callback-based getUser into a suspend call.
 */
package com.prilanor.android.module.api

import android.content.Context
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.config.AccountService
import com.selvinor.SelneLio.model.Muser
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

@AutoWired
@JvmField
@Transient
var accountAPI: AccountAPI = AccountService

/**
 * Sum of two counters, e.g. 3 won timeline likes plus 2 intime gives 5.
 */
fun Muser.countTimelineTotal() = wonTimelineLikesCount + intimeCount

/**
 * Copies eleven counters from this user's counter object onto the user itself. Null input and the
 * logged-in user are left untouched.
 */
fun Muser?.clonePartCounters() {
    if (this == null || isCurrentUser())
        return
    val that = counter
    timelineCount = that.timelineCount
    circleFeedCount = that.circleFeedCount
    wonTimelineLikesCount = that.wonTimelineLikesCount
    wonTopicLikesCount = that.wonTopicLikesCount
    timelineLikesCount = that.timelineLikesCount
    topicLikesCount = that.topicLikesCount
    circleFeedLikesCount = that.circleFeedLikesCount
    concernCount = that.concernCount
    fansCount = that.fansCount
    intimeCount = that.intimeCount
    wonFlowerCount = that.wonFlowerCount
}

/**
 * isLogin is checked first, so when nobody is logged in the id comparison is never reached and the
 * result is false.
 */
fun Muser.isCurrentUser(): Boolean {
    return accountAPI.isLogin && accountAPI.user.id == this.id
}

fun Muser?.isCurrentUserOrNull(): Boolean {
    if (this == null) return false
    return isCurrentUser()
}

/**
 * Suspends until getUser calls onComplete, then returns that value, which may be null.
 */
suspend fun AccountAPI.getUserSuspend(context: Context): Muser? = suspendCancellableCoroutine {
    getUser(context, object : ValueCallback<Muser> {
        override fun onComplete(value: Muser?) {
            it.resume(value)
        }
    })
}
