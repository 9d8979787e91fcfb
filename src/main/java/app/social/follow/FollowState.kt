/*
 * Models the follow button as five singleton states. Each state has a numeric code from 0 to 4, a
 * label and a hasFollowed flag. next() gives the state after toggling: EachOther and Fans swap
 * with each other, and Followed and Follow swap with each other. NotFollowed returns itself.
 * Labels are read from AppResources when each object is first used. Only EachOther and Followed
 * report hasFollowed as true.
 */
package app.social.follow

import app.view.common.AppResources
import com.prilanor.android.module.common.R

sealed class FollowState(
    open val value: Int,
    open val text: String,
    open val hasFollowed: Boolean
) {
    abstract fun next(): FollowState

    /**
     * This state shares its label with Follow, but its next() never leaves it.
     */
    object NotFollowed : FollowState(0,
        AppResources.getString(R.string.tpl_detail_button_follow), false
    ) {
        override fun next(): FollowState {
            return NotFollowed
        }
    }

    object EachOther : FollowState(1,
        AppResources.getString(R.string.personal_follow_each_other_status), true
    ) {
        override fun next(): FollowState {
            return Fans
        }
    }

    object Fans : FollowState(2,
        AppResources.getString(R.string.personal_follow_fans), false
    ) {
        override fun next(): FollowState {
            return EachOther
        }
    }

    object Followed : FollowState(3, AppResources.getString(R.string.followed), true) {
        override fun next(): FollowState {
            return Follow
        }
    }

    object Follow : FollowState(4,
        AppResources.getString(R.string.tpl_detail_button_follow), false
    ) {
        override fun next(): FollowState {
            return Followed
        }
    }
}
