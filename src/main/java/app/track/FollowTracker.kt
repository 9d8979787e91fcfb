/*
 * Reports a follow or unfollow as a Follow event bound to the given component, which enables the
 * event once and unregisters it on a visibility change.
 */
package app.track

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.track.FollowReferrer

object FollowTracker : AbstractTracker(){

    /**
     * follower_type is one of two fixed labels, chosen by follow.
     */
    fun reportFollow(component: ViewComponent, follow_referrer: FollowReferrer, follower_id: String, follower_name: String, follow: Boolean) {
        registerAndPostData<SensorEntity.Follow>(component,
            "follow_referrer" to follow_referrer.value,
            "follower_id" to follower_id,
            "follower_name" to follower_name,
            "follower_type" to if (follow) "关注" else "取消关注"
        )
    }

}
