/*
 * Lists the destinations a chat can ask its host to open, delivered through
 * ChatForwardClickListener. Because the class is sealed, a when over it can be exhaustive without
 * an else branch. Subclasses that need data carry it as constructor properties, while the objects
 * carry none and are single instances compared by identity.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.type

import com.tencent.qcloud.tim.uikit.custom.model.CommitWorkModel
import com.tencent.qcloud.tim.uikit.custom.model.CourseShareModel
import com.tencent.qcloud.tim.uikit.custom.model.CreateWorkModel
import com.tencent.qcloud.tim.uikit.custom.model.LiveReplayShareModel
import com.tencent.qcloud.tim.uikit.custom.model.RemindMsgModel
import com.tencent.qcloud.tim.uikit.custom.model.VideoShareModel

sealed class ChatForward {

    /**
     * Carries a bare id and link rather than a share model like the other classes.
     */
    class LiveRoom(val liveId: String, val linkUrl: String) : ChatForward()

    class LiveReplay(val model: LiveReplayShareModel) : ChatForward()

    class CreateWork(val model: CreateWorkModel) : ChatForward()

    class CommitWork(val model: CommitWorkModel) : ChatForward()

    class VideoDetail(val model: VideoShareModel) : ChatForward()

    class CourseDetail(val model: CourseShareModel) : ChatForward()

    class RemindMsg(val model: RemindMsgModel) : ChatForward()

    object Notification : ChatForward()

    object AppDownload : ChatForward()

    object C2CChatDetail : ChatForward()

    object PrivacySetting : ChatForward()

}
