/*
 * Runs the follow for the holder's video: it posts a click_to_follow statistics event, reports the
 * follow with the VIDEO referrer, then launches vh.attentionUser() in a coroutine on the adapter's
 * component.
 */
package com.selvinor.SelneLio.module.discover.adapter

import app.coroutine.launch
import app.track.FollowTracker
import com.selvinor.SelneLio.track.FollowReferrer
import binding.runtime.ClickAction

class AttentionUserAction(
    @JvmField val listener: AttentionUserClick,
    name: String
) : ClickAction(name) {

    override fun execute(): Any? {
        val vh = listener.vh
        vh.adapter.statisticsApi.postEvent("click_to_follow", null, null)
        val viewComponent = vh.adapter.component
        // Throws if the holder has no video bound, before anything is reported.
        val video = vh.video!!
        FollowTracker.reportFollow(viewComponent, FollowReferrer.VIDEO, video.userId, video.getUserName(), true)
        vh.adapter.component.launch {
            vh.attentionUser()
        }
        return null
    }
}
