/*
 * Joins a group live room from a link with no path segment that carries both groupId and liveId.
 * The group chat is opened first, and the room is joined from its success callback. parse returns
 * null when the link has segments or lacks either id.
 */
package com.selvinor.SelneLio.scheme.parser

import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.controller.ChatManager
import com.prilanor.android.module.live.room.manager.JoinLiveRoomManager
import com.prilanor.android.module.micchat.room.LiveFloatingComponent
import com.prilanor.android.module.route.SchemeParser
import com.prilanor.android.module.route.UrlScheme

import com.prilanor.android.common.mic.LiveConfigHolder
import app.floating.FloatingManager
import com.prilanor.android.module.live.room.manager.JoinLiveRoomCallback

class Chat_group_livesParser(component: ViewComponent, scheme: UrlScheme) : SchemeParser(component, scheme) {
    override fun parse(): Forwarder? {

        val subModules = scheme.subModules
        val query = scheme.query
        if (subModules.isEmpty()) {

            val groupId = query["groupId"]
            val liveId = query["liveId"]
            val imageUrl = query["imageUrl"]

            if (!liveId.isNullOrEmpty() && !groupId.isNullOrEmpty()) {
                // When the user is already in a live room in the foreground, only a toast is shown
                // and no new room is joined.
                if (LiveConfigHolder.getInstance().live.joined && LiveConfigHolder.getInstance().live.isForeground()) {
                    showToast("当前正在直播间中～")
                } else {
                    // A joined room that is not in the foreground has its floating component
                    // unregistered before the new room is entered.
                    if (LiveConfigHolder.getInstance().live.joined) {
                        FloatingManager.ComponentRegistry.unregister(LiveFloatingComponent::class.java.name)
                    }
                    // The join uses whatever activity is on top when the chat opens. A failure to
                    // open the group only shows a toast on that activity.
                    ChatManager(component).openGroupChat(groupId, success = {
                        val activity: ActivityBase = Navigation.getTopActivity()
                        JoinLiveRoomManager.joinLiveRoomById(activity, liveId, JoinLiveRoomCallback(activity))
                    }, error = {
                        Navigation.getTopActivity().showToast("进群失败～")
                    })
                }
            } else return null
            // DEFAULT_FORWARDER is returned in both the toast case and the join case.
            return DEFAULT_FORWARDER
        } else return null
    }

}
