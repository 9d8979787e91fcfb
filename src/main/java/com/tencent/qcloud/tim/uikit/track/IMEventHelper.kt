/*
 * Reports group chat analytics through statisticsAPI by building property maps for sensor entities
 * held in EventCollector. Most post methods follow one sequence: if the entity is not yet
 * registered, enable it and add a component callback; otherwise clear its old properties; then
 * attach the new map and post. The announce and emoji events are filled in two steps:
 * trackGroupAnnounce and registerAndTrackEmojiEvent only attach properties, and a later post call
 * sends them. The isTrackingToolbarClick flag links trackGroupToolbarEvent to the next plugin or
 * toolbar post, and trackPlayer links player progress to the course or live play events.
 */
package com.tencent.qcloud.tim.uikit.track

import app.player.ui.PlayerListener
import com.prilanor.android.componentization.Componentization
import app.track.AbstractTracker
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.Event
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.system.NetState
import java.io.Serializable
import kotlin.math.round

object IMEventHelper : AbstractTracker() {
    /**
     * Set only by trackGroupToolbarEvent and cleared by postGroupToolbarEvent and by the toolbar
     * branch of postGroupPluginEvent, so it marks one pending toolbar click at a time.
     */
    private var isTrackingToolbarClick = false

    private fun postPlayCourseEvent(videoDuration: Long, videoPosition: Long) {
        // Both values are divided by 1000 and rounded to whole numbers, e.g. 61700 becomes 62; the
        // entity is unregistered in also, right after postSensorData returns.
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.EnterGroupCourse::class.java,
                mapOf(
                    "course_duration" to round(videoDuration.div(1000f)).toInt(),
                    "play_duration" to round(videoPosition.div(1000f)).toInt()
                )
            )
        ).also {
            EventCollector.unregister(SensorEntity.EnterGroupCourse::class.java)
        }
    }

    /**
     * Uses the same divide-by-1000 rounding as the course event; is_efficient compares the raw
     * position with 3000, so 2999 gives false and 3000 gives true.
     */
    private fun postPlayLiveEvent(videoDuration: Long, videoPosition: Long) {
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.PlayGroupLive::class.java,
                mapOf(
                    "grouplive_duration" to round(videoDuration.div(1000f)).toInt(),
                    "play_grouplive_duration" to round(videoPosition.div(1000f)).toInt(),
                    "is_efficient" to (videoPosition >= 3000)
                )
            )
        ).also {
            EventCollector.unregister(SensorEntity.PlayGroupLive::class.java)
        }
    }

    /**
     * Posts emoji sends without calling enable or clearProperties on SendMessage, unlike the other
     * message paths, so properties attached earlier by registerAndTrackEmojiEvent are not cleared
     * before posting.
     */
    private fun postSendEmojiEvent(groupName: String?, groupId: String, messageId: String) {
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.SendMessage::class.java,
                mapOf(
                    "groupchat_name" to groupName.requireNonNull(),
                    "groupchat_id" to groupId,
                    "message_id" to messageId,
                    "message_type" to MessageType.EMOJI.value
                )
            )
        )
    }

    /**
     * Only LIVE, WORK and LESSON have a toolbar counterpart; ADD, PHOTO and EMOJI give null, and
     * postGroupPluginEvent then posts nothing for them while a toolbar click is pending.
     */
    private fun GroupPluginType.toToolbarType(): GroupToolbarType? = when (this) {
        GroupPluginType.LIVE -> GroupToolbarType.LIVE
        GroupPluginType.WORK -> GroupToolbarType.WORK
        GroupPluginType.LESSON -> GroupToolbarType.LESSON
        else -> null
    }

    // Adds a callback for the tracked entity to the component, keyed by the entity class
    private fun addTrackCallback(component: ViewComponent, clazz: Class<out Event>) {
        val key: Int? = clazz.hashCode()
        val callback = AbstractTracker.TrackCallback(clazz)
        val commonAPI: CommonAPI = Componentization.get(CommonAPI::class.java)
        if (key == null) {
            component.addCallback(callback)
        } else {
            component.addCallback(key, callback)
        }
    }

    /**
     * Attaches a listener to the composite's player and returns a closure that posts the live or
     * course play event. The duration and position are locals shared by the listener and the
     * closure, so the closure reports whatever values the listener last stored at the moment it is
     * called.
     */
    fun trackPlayer(compositeListener: PlayerListener.CompositeListener): () -> Unit {
        var videoDuration: Long = 0
        var videoPosition: Long = 0

        // Live takes precedence: when both entities report registered, only the live event is
        // posted, and when neither does the closure does nothing.
        val callback = {
            if (isRegisterPlayGroupLive()) {
                postPlayLiveEvent(videoDuration, videoPosition)
            } else if (isRegisterPlayCourse()) {
                postPlayCourseEvent(videoDuration, videoPosition)
            }
        }

        object : PlayerListener() {
            private var completed: Boolean = false

            /**
             * Marks completion so later progress callbacks cannot overwrite the values recorded
             * before the end.
             */
            override fun completion() {
                super.completion()
                completed = true
            }

            /**
             * Runs the pending action at once instead of calling super, so the base class handling
             * of the alert is skipped.
             */
            override fun networkAlert(state: NetState?, action: Runnable?) {
                action?.run()
            }

            /**
             * A newly prepared video resets the completion flag and both counters, so values from
             * the previous video are not reported.
             */
            override fun prepared() {
                super.prepared()
                completed = false
                videoPosition = 0
                videoDuration = 0
            }

            /**
             * Stores the raw values; the division by 1000 happens only when the event is posted.
             */
            override fun progress(percent: Float, current: Long, duration: Long) {
                super.progress(percent, current, duration)
                if (completed) return
                videoPosition = current
                videoDuration = duration
            }
        }.also { it.bindPlayer(compositeListener.player) }.also { compositeListener.listeners.add(it) }

        return callback
    }

    /**
     * Copies the group and circle identifiers from the EnterGroup entity when isUntracked reports
     * true for it, and otherwise returns an empty map; the result is mutable so callers can add
     * their own keys.
     */
    fun collectGroupAndSchoolProperties(): MutableMap<String, Serializable> {
        val ret = mutableMapOf<String, Serializable>()
        if (EventCollector.isUntracked(SensorEntity.EnterGroup::class.java)) {
            ret.putAll(EventCollector.collectProperties(SensorEntity.EnterGroup::class.java)
                .filter { it.key == "groupchat_id" || it.key == "groupchat_name" || it.key == "circle_id" || it.key == "circle_name" }
            )
        }
        return ret
    }

    /**
     * Like collectGroupAndSchoolProperties but keeps only circle_id and circle_name; the plugin,
     * toolbar, work and announce paths start from this map.
     */
    fun collectSchoolProperties(): MutableMap<String, Serializable> {
        val ret = mutableMapOf<String, Serializable>()
        if (EventCollector.isUntracked(SensorEntity.EnterGroup::class.java)) {
            ret.putAll(EventCollector.collectProperties(SensorEntity.EnterGroup::class.java)
                .filter { it.key == "circle_id" || it.key == "circle_name" }
            )
        }
        return ret
    }

    /**
     * Both checks wrap isUntracked, so a true result is what this object treats as the entity
     * being registered.
     */
    fun isRegisterPlayCourse(): Boolean = EventCollector.isUntracked(SensorEntity.EnterGroupCourse::class.java)

    fun isRegisterPlayGroupLive(): Boolean = EventCollector.isUntracked(SensorEntity.PlayGroupLive::class.java)

    fun isTrackingToolbarEvent() = isTrackingToolbarClick

    fun postClickPhotoEvent(component: ViewComponent, groupName: String?, groupId: String) {
        val properties = mapOf(
            "groupchat_name" to groupName.requireNonNull(),
            "groupchat_id" to groupId
        )
        // When isUntracked reports false the entity is enabled and a component callback added;
        // otherwise properties from an earlier click are cleared before the new ones are attached.
        // The same branch appears in the other post methods.
        if (!EventCollector.isUntracked(SensorEntity.AlbumClick::class.java)) {
            EventCollector.enable(true, SensorEntity.AlbumClick::class.java)
            addTrackCallback(component, SensorEntity.AlbumClick::class.java)
        } else {
            EventCollector.clearProperties(SensorEntity.AlbumClick::class.java)
        }
        statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.AlbumClick::class.java, properties))
    }

    fun postGroupAnnounce(content: String, groupName: String?, groupId: String) {
        // If no referrer was registered beforehand, OTHER is attached first, so the posted event
        // always goes through trackGroupAnnounce once.
        if (!EventCollector.isUntracked(SensorEntity.EnterGroupAnnounce::class.java)) {
            trackGroupAnnounce(GroupAnnounceReferrer.OTHER)
        }
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.EnterGroupAnnounce::class.java,
                mapOf(
                    "announce_content" to content,
                    "groupchat_name" to groupName.requireNonNull(),
                    "groupchat_id" to groupId
                )
            )
        )
        // Unregistering after the post means the next announcement needs a new trackGroupAnnounce
        // call to carry a different referrer.
        EventCollector.unregister(SensorEntity.EnterGroupAnnounce::class.java)
    }

    fun postGroupPluginEvent(
        component: ViewComponent,
        groupName: String?,
        groupId: String,
        pluginType: GroupPluginType
    ) {
        // A pending toolbar click turns the plugin tap into a toolbar event; the flag is cleared
        // even when the plugin has no toolbar type, so such a tap is then not posted at all.
        if (isTrackingToolbarClick) {
            pluginType.toToolbarType()?.also {
                postGroupToolbarEvent(component, groupName, groupId, it)
            }
            isTrackingToolbarClick = false
        } else {
            // Without a pending toolbar click, the tap is posted as GroupUnitClick with the plugin
            // label in unit_type.
            val properties = collectSchoolProperties()
            properties["groupchat_name"] = groupName.requireNonNull()
            properties["groupchat_id"] = groupId
            properties["unit_type"] = pluginType.value
            if (!EventCollector.isUntracked(SensorEntity.GroupUnitClick::class.java)) {
                EventCollector.enable(true, SensorEntity.GroupUnitClick::class.java)
                addTrackCallback(component, SensorEntity.GroupUnitClick::class.java)
            } else {
                EventCollector.clearProperties(SensorEntity.GroupUnitClick::class.java)
            }
            statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.GroupUnitClick::class.java, properties))
        }
    }

    fun postGroupToolbarEvent(
        component: ViewComponent,
        groupName: String?,
        groupId: String,
        type: GroupToolbarType
    ) {
        val properties = collectSchoolProperties()
        properties["groupchat_name"] = groupName.requireNonNull()
        properties["groupchat_id"] = groupId
        properties["toolbar_type"] = type.value
        if (!EventCollector.isUntracked(SensorEntity.ToolbarClick::class.java)) {
            EventCollector.enable(true, SensorEntity.ToolbarClick::class.java)
            addTrackCallback(component, SensorEntity.ToolbarClick::class.java)
        } else {
            EventCollector.clearProperties(SensorEntity.ToolbarClick::class.java)
        }
        statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.ToolbarClick::class.java, properties))
        // After the toolbar event, a NOTIFICATION click stores TOOLBAR as the announce referrer,
        // which postGroupAnnounce later sends.
        if (type == GroupToolbarType.NOTIFICATION) {
            trackGroupAnnounce(GroupAnnounceReferrer.TOOLBAR)
        }
        // Cleared here as well, so a direct toolbar post also ends any pending click started by
        // trackGroupToolbarEvent.
        isTrackingToolbarClick = false
    }

    fun postGroupWorkEvent(
        component: ViewComponent,
        referrer: GroupWorkReferrer,
        groupName: String?,
        groupId: String,
        workId: String,
        workTitle: String
    ) {
        val properties = collectSchoolProperties()
        properties["task_referrer"] = referrer.value
        // Empty work identifiers and titles are left out rather than sent as empty strings.
        if (workId.isNotEmpty()) {
            properties["task_id"] = workId
        }
        if (workTitle.isNotEmpty()) {
            properties["task_title"] = workTitle
        }
        properties["groupchat_name"] = groupName.requireNonNull()
        properties["groupchat_id"] = groupId
        if (!EventCollector.isUntracked(SensorEntity.EnterGroupTask::class.java)) {
            EventCollector.enable(true, SensorEntity.EnterGroupTask::class.java)
            addTrackCallback(component, SensorEntity.EnterGroupTask::class.java)
        } else {
            EventCollector.clearProperties(SensorEntity.EnterGroupTask::class.java)
        }
        statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.EnterGroupTask::class.java, properties))
    }

    fun postSendMessageEvent(
        component: ViewComponent,
        groupName: String?,
        groupId: String,
        messageId: String,
        messageType: MessageType,
        messageContent: String
    ) {
        // EMOJI goes through postSendEmojiEvent; every other type goes through the enable-or-clear
        // sequence below.
        if (messageType == MessageType.EMOJI) {
            postSendEmojiEvent(groupName, groupId, messageId)
        } else {
            // Only TEXT and ATTEXT report their text; every other type sends an empty
            // message_content, e.g. a VOICE message posts an empty string.
            val messageBody = when (messageType) {
                MessageType.TEXT, MessageType.ATTEXT -> messageContent
                else -> ""
            }
            val properties = mapOf(
                "groupchat_name" to groupName.requireNonNull(),
                "groupchat_id" to groupId,
                "message_id" to messageId,
                "message_type" to messageType.value,
                "message_content" to messageBody
            )
            if (!EventCollector.isUntracked(SensorEntity.SendMessage::class.java)) {
                EventCollector.enable(true, SensorEntity.SendMessage::class.java)
                addTrackCallback(component, SensorEntity.SendMessage::class.java)
            } else {
                EventCollector.clearProperties(SensorEntity.SendMessage::class.java)
            }
            statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.SendMessage::class.java, properties))
        }
    }

    // Only collects the properties; the event is posted later by postSendMessageEvent
    fun registerAndTrackEmojiEvent(component: ViewComponent, messageContent: String?) {
        // Uses the same enable-or-clear sequence as postSendMessageEvent, but attaches the content
        // without posting.
        val properties = mapOf("message_content" to messageContent.requireNonNull())
        if (!EventCollector.isUntracked(SensorEntity.SendMessage::class.java)) {
            EventCollector.enable(true, SensorEntity.SendMessage::class.java)
            addTrackCallback(component, SensorEntity.SendMessage::class.java)
        } else {
            EventCollector.clearProperties(SensorEntity.SendMessage::class.java)
        }
        EventCollector.attachProperties(SensorEntity.SendMessage::class.java, properties)
    }

    // Only collects the referrer; the event is posted later by postGroupAnnounce
    fun trackGroupAnnounce(referrer: GroupAnnounceReferrer) {
        // Returns early when isUntracked already reports true, so a referrer attached earlier,
        // such as TOOLBAR, is kept rather than replaced.
        if (EventCollector.isUntracked(SensorEntity.EnterGroupAnnounce::class.java)) return
        val properties = collectSchoolProperties()
        properties["announce_referrer"] = referrer.value
        // The entity is enabled here without a component callback, unlike the entities in the post
        // methods.
        EventCollector.enable(true, SensorEntity.EnterGroupAnnounce::class.java)
        EventCollector.attachProperties(SensorEntity.EnterGroupAnnounce::class.java, properties)
    }

    /**
     * Only raises the flag; the next postGroupPluginEvent or postGroupToolbarEvent consumes it.
     */
    fun trackGroupToolbarEvent() {
        isTrackingToolbarClick = true
    }
}
