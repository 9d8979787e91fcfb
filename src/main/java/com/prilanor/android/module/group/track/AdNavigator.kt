package com.prilanor.android.module.group.track

import app.track.AbstractTracker
import com.prilanor.android.module.group.helper.CreateGroupEntity
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.group.helper.EnterGroupEntity
import com.prilanor.android.module.group.helper.GroupApplyType
import com.prilanor.android.module.group.helper.GroupCourseReferrer
import com.prilanor.android.module.group.helper.GroupRecordReferrer
import com.prilanor.android.module.group.helper.HandlerMessageType
import com.prilanor.android.module.group.helper.InviteType
import com.prilanor.android.module.group.helper.ViewMessageEventHandler
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MGroupDetail
import com.selvinor.SelneLio.model.MNoticeSystem
import java.io.Serializable

/**
 * Events of the chat groups: how a group was entered, join requests, invitations, group courses and
 * live replays, and handled messages. Events that finish later (a course or replay being watched,
 * the group being stayed in) are registered here with their properties and posted by the screen
 * that ends them; the others are posted at once.
 */
object AdNavigator : AbstractTracker() {

    private const val CHAT_GROUP_LINK = "selnelio://selnelio.cc/chat_group"

    @JvmName("requireNonNullText")
    fun requireNonNull(value: String?): String = value.requireNonNull()

    private fun props(vararg pairs: Pair<String, Any?>): Map<String, Serializable> {
        val map = LinkedHashMap<String, Serializable>()
        for ((key, value) in pairs) map[key] = (value ?: "") as? Serializable ?: value.toString()
        return map
    }

    /** Registers EnterGroup for component with the group's properties, read by the group's later events. */
    private fun registerEnterGroup(component: ViewComponent, properties: Map<String, Serializable>) {
        if (!EventCollector.isRegistered(SensorEntity.EnterGroup::class.java)) {
            EventCollector.enable(true, SensorEntity.EnterGroup::class.java)
            component.addCallback(SensorEntity.EnterGroup::class.java.hashCode(), TrackCallback(SensorEntity.EnterGroup::class.java))
        }
        EventCollector.attachProperties(SensorEntity.EnterGroup::class.java, properties)
    }

    private fun groupProperties(detail: MGroupDetail?): Map<String, Serializable> = props(
        SensorEntity.GroupChatBase.GROUPCHAT_ID to detail?.id,
        SensorEntity.GroupChatBase.GROUPCHAT_NAME to detail?.name,
        SensorEntity.CircleCommon.CIRCLE_ID to detail?.circleId,
        SensorEntity.CircleCommon.CIRCLE_NAME to detail?.classroomName
    )

    /** The group chat of detail is about to open. */
    fun prepare(component: ViewComponent, detail: MGroupDetail?) {
        registerEnterGroup(component, groupProperties(detail))
    }

    /** The user enters the group of detail. */
    fun trackEnterGroup(component: ViewComponent, detail: MGroupDetail?) {
        registerEnterGroup(component, groupProperties(detail))
        statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.EnterGroup::class.java, props()))
    }

    /** Where the group about to be entered was found. */
    fun trackEnterEntity(component: ViewComponent, entity: EnterGroupEntity) {
        registerEnterGroup(component, props(SensorEntity.EnterGroup.GROUP_REFERRER to entity.value))
    }

    fun enterGroup(component: ViewComponent, entity: EnterGroupEntity) = trackEnterEntity(component, entity)

    /** Where the group being created was started from: CreateGroup's belong_module, posted with the group's creation. */
    fun trackCreateGroup(component: ViewComponent, entity: CreateGroupEntity) {
        if (!EventCollector.isRegistered(SensorEntity.CreateGroup::class.java)) {
            EventCollector.enable(true, SensorEntity.CreateGroup::class.java)
            component.addCallback(SensorEntity.CreateGroup::class.java.hashCode(), TrackCallback(SensorEntity.CreateGroup::class.java))
        }
        EventCollector.attachProperties(SensorEntity.CreateGroup::class.java, props("belong_module" to entity.value))
    }

    fun updateEntity(component: ViewComponent, entity: CreateGroupEntity) = trackCreateGroup(component, entity)

    /** A link is opened from entity: a group chat link records where the group was found. */
    fun navigate(component: ViewComponent, url: String?, entity: EnterGroupEntity) {
        if (url != null && url.startsWith(CHAT_GROUP_LINK)) trackEnterEntity(component, entity)
    }

    /** Registers EnterGroupCourse with where the course is opened from; the course's player posts it. */
    fun setCourseReferrer(component: ViewComponent, referrer: GroupCourseReferrer) {
        if (!EventCollector.isRegistered(SensorEntity.EnterGroupCourse::class.java)) {
            EventCollector.enable(true, SensorEntity.EnterGroupCourse::class.java)
            component.addCallback(SensorEntity.EnterGroupCourse::class.java.hashCode(), TrackCallback(SensorEntity.EnterGroupCourse::class.java))
        } else {
            EventCollector.clearProperties(SensorEntity.EnterGroupCourse::class.java)
        }
        EventCollector.attachProperties(SensorEntity.EnterGroupCourse::class.java, props(SensorEntity.EnterGroupCourse.COURSE_REFERRER to referrer.value))
    }

    fun setReferrer(component: ViewComponent, referrer: GroupCourseReferrer) = setCourseReferrer(component, referrer)

    /** Registers PlayGroupLive for a replay about to play; the replay's player posts it. */
    fun trackPlayRecord(
        component: ViewComponent, groupName: String?, groupId: String?, liveId: String?, title: String?,
        referrer: GroupRecordReferrer
    ) {
        if (!EventCollector.isRegistered(SensorEntity.PlayGroupLive::class.java)) {
            EventCollector.enable(true, SensorEntity.PlayGroupLive::class.java)
            component.addCallback(SensorEntity.PlayGroupLive::class.java.hashCode(), TrackCallback(SensorEntity.PlayGroupLive::class.java))
        } else {
            EventCollector.clearProperties(SensorEntity.PlayGroupLive::class.java)
        }
        EventCollector.attachProperties(
            SensorEntity.PlayGroupLive::class.java, props(
                SensorEntity.GroupChatBase.GROUPCHAT_NAME to groupName, SensorEntity.GroupChatBase.GROUPCHAT_ID to groupId,
                SensorEntity.PlayGroupLive.GROUPLIVE_ID to liveId, SensorEntity.PlayGroupLive.GROUPLIVE_NAME to title,
                SensorEntity.PlayGroupLive.GROUPLIVE_REFERRER to referrer.value
            )
        )
    }

    fun trackGroupRecord(
        component: ViewComponent, groupName: String?, groupId: String?, liveId: String?, title: String?,
        referrer: GroupRecordReferrer
    ) = trackPlayRecord(component, groupName, groupId, liveId, title, referrer)

    /** A join request was made, accepted or passed. */
    fun trackApply(
        component: ViewComponent, type: GroupApplyType, groupName: String?, groupId: String?,
        userId: String?, userName: String?
    ) {
        EventCollector.enable(true, SensorEntity.HandleGroupApply::class.java)
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.HandleGroupApply::class.java, props(
                    SensorEntity.HandleGroupApply.APPLY_TYPE to type.value, SensorEntity.GroupChatBase.GROUPCHAT_NAME to groupName,
                    SensorEntity.GroupChatBase.GROUPCHAT_ID to groupId, SensorEntity.HandleGroupApply.APPLY_ID to userId,
                    SensorEntity.HandleGroupApply.APPLY_NAME to userName
                )
            )
        )
    }

    fun report(
        component: ViewComponent, type: GroupApplyType, groupName: String?, groupId: String?,
        userId: String?, userName: String?
    ) = trackApply(component, type, groupName, groupId, userId, userName)

    /** Somebody was invited to a group (or, with no group, to the app) through type. */
    fun inviteToGroup(
        component: ViewComponent, groupName: String?, groupId: String?, type: InviteType?,
        inviteeId: String? = null, inviteeName: String? = null
    ) {
        EventCollector.enable(true, SensorEntity.InviteToGroup::class.java)
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.InviteToGroup::class.java, props(
                    SensorEntity.GroupChatBase.GROUPCHAT_NAME to groupName, SensorEntity.GroupChatBase.GROUPCHAT_ID to groupId,
                    SensorEntity.InviteToGroup.INVITE_TYPE to type?.value, SensorEntity.InviteToGroup.INVITEES_ID to inviteeId,
                    SensorEntity.InviteToGroup.INVITEES_NAME to inviteeName
                )
            )
        )
    }

    fun recordInvite(component: ViewComponent, groupName: String?, groupId: String?, type: InviteType?) =
        inviteToGroup(component, groupName, groupId, type)

    /** A message was viewed or clicked. */
    fun postHandleMessageEvent(
        component: ViewComponent, type: HandlerMessageType, messageId: String?, title: String?,
        messagerId: String?, messagerName: String?
    ) {
        EventCollector.enable(false, SensorEntity.HandleMessage::class.java)
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.HandleMessage::class.java, props(
                    SensorEntity.HandleMessage.HANDLE_TYPE to type.value, SensorEntity.HandleMessage.MESSAGE_ID to messageId,
                    SensorEntity.HandleMessage.MESSAGE_TITLE to title, SensorEntity.HandleMessage.MESSAGER_ID to messagerId,
                    SensorEntity.HandleMessage.MESSAGER_NAME to messagerName
                )
            )
        )
    }

    fun reportMessage(
        component: ViewComponent, type: HandlerMessageType, messageId: String?, title: String?,
        messagerId: String?, messagerName: String?
    ) = postHandleMessageEvent(component, type, messageId, title, messagerId, messagerName)

    /** The exposure action of a notice list: each notice seen counts as a viewed message. */
    fun sourceProviderByFlowApply(component: ViewComponent): (Pair<MNoticeSystem, Int>) -> Unit =
        ViewMessageEventHandler(component)
}
