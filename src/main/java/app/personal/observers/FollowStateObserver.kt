/*
 * Keeps the shown profile in step with follow events. It reads the current user from the view
 * model's profileHelper and ignores events for other ids or events that change nothing. Otherwise
 * it clones the user, copies concerned and followType, adjusts fansCount and passes the copy to
 * updateUserInfo.
 */
package app.personal.observers

import androidx.lifecycle.Observer
import app.social.follow.FollowInfo
import com.prilanor.android.data.DataKits
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel
import kotlin.math.max

/**
 * 关注状态
 */
class FollowStateObserver(private val viewModel: PersonalViewModel) : Observer<Any> {

    override fun onChanged(t: Any) {
        (t as FollowInfo).run {
            val user = viewModel.profileHelper.currentUser()
            // Skips when both concerned and followType already match. An update happens when
            // either differs.
            if (user.id != userId
                || (user.relation.concerned == concerned
                && user.relation.followType == followType)
            ) {
                null
            } else {
                // The old concerned value is captured before cloning so that the fans count can be
                // compared against it after the clone's relation is overwritten.
                val wasConcerned = user.relation.concerned
                DataKits.clone(user).apply {
                    relation.concerned = this@run.concerned
                    relation.followType = followType
                    // The count changes only when concerned flips. For example, going from false
                    // to true with 10 fans gives 11, and going from true to false with 0 fans
                    // stays at 0 because of the max.
                    fansCount = if (wasConcerned == this@run.concerned) fansCount
                    else if (this@run.concerned) fansCount + 1 else max(fansCount - 1, 0)
                }
            }
        }?.also { user -> viewModel.updateUserInfo(user, false) }
    }
}
