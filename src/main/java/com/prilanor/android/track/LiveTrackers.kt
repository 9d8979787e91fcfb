package com.prilanor.android.track

import app.scroll.ExposureListener
import app.track.AbstractTracker
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.entity.LiveRoomAd
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.EventExposure
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import java.io.Serializable

private fun props(vararg pairs: Pair<String, Any?>): Map<String, Serializable> {
    val map = LinkedHashMap<String, Serializable>()
    for ((key, value) in pairs) map[key] = (value ?: "") as? Serializable ?: value.toString()
    return map
}

/** The keys of a live room as content (exposure, click, share, comment). */
private fun roomProperties(room: MicRoomDetailInfo): Map<String, Serializable> = props(
    SensorEntity.ContentExposure.CONTENT_TYPE to "直播内容",
    "author_id" to room.userId,
    "author_name" to room.userInfo?.name,
    "room_id" to room.id,
    "room_title" to room.title
)

/**
 * Events of live rooms as content: rooms and ads of the live list seen or tapped, rooms shared.
 */
object ShareTracker : AbstractTracker() {
    val sensorApi get() = statisticsAPI
    val statisticsApi get() = statisticsAPI
    val sensorTracker get() = statisticsAPI

    /** An ad of the live list as a banner, index counting from 0. */
    fun buildAdParams(room: MicRoomDetailInfo, index: Int): Map<String, Serializable> = props(
        SensorEntity.ContentExposure.CONTENT_TYPE to "banner",
        SensorEntity.ContentExposure.IS_RECOMMENDATION to false,
        "banner_belong_area" to "直播列表",
        "banner_id" to room.id,
        "banner_name" to room.title,
        "banner_url" to room.linkUrl,
        "rank_value" to index + 1
    )

    /** A room of the live list, index counting from 0. */
    fun buildContentParams(room: MicRoomDetailInfo, index: Int): Map<String, Serializable> =
        roomProperties(room) + props(SensorEntity.ContentExposure.LIVE_RANK to index + 1)

    /** A room's ad (area: the screen) as a banner, index counting from 0. */
    fun content(area: String, ad: LiveRoomAd, index: Int): Map<String, Serializable> = props(
        SensorEntity.ContentExposure.CONTENT_TYPE to "banner",
        SensorEntity.ContentExposure.IS_RECOMMENDATION to false,
        "banner_belong_area" to area,
        "banner_id" to ad.id,
        "banner_name" to ad.title,
        "banner_url" to ad.linkUrl,
        "rank_value" to index + 1
    )

    fun bannerExposure(area: String, ad: LiveRoomAd, index: Int): Map<String, Serializable> = content(area, ad, index)

    /** The room is shared to platform (its name, e.g. "微信好友"). */
    fun trackShare(room: MicRoomDetailInfo, platform: String) {
        EventCollector.enable(true, SensorEntity.LiveShare::class.java)
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.LiveShare::class.java, roomProperties(room) + props("share_type" to platform))
        )
    }
}

/**
 * Events of the live list: each room or ad seen once it rests fully visible.
 */
object LiveEventHelper : AbstractTracker() {
    fun trackLive(component: ViewComponent, wrapper: RecyclerViewWrapper): ExposureListener =
        EventExposure.trackRecyclerView(component, wrapper, 1000L, LiveEventHelperTrackLiveExposure)

    fun trackLiveClick(room: MicRoomDetailInfo, index: Int) = LiveEventHelperTrackLiveClick(Pair(room, index))
}

/**
 * Events of the viewer in a room: where the room was entered from (InRoomResource), entering and
 * leaving it (with the time watched).
 */
object InRoomLauncher : AbstractTracker() {
    private var resource: InRoomResource = InRoomResource.OTHER
    private var groupName: String? = null
    private var groupId: String? = null
    private var enteredAt = 0L

    /** The next room is entered from resource. */
    fun setInRoomResource(component: ViewComponent?, resource: InRoomResource) {
        this.resource = resource
        groupName = null
        groupId = null
    }

    fun trackEnter(component: ViewComponent?, resource: InRoomResource) = setInRoomResource(component, resource)

    fun launch(component: ViewComponent?, resource: InRoomResource) = setInRoomResource(component, resource)

    /** The next room is entered from resource, a group chat (groupName, groupId) when it is GROUP. */
    fun trackEnterRoom(component: ViewComponent?, resource: InRoomResource, groupName: String?, groupId: String?) {
        setInRoomResource(component, resource)
        this.groupName = groupName
        this.groupId = groupId
    }

    private fun inRoomProperties(room: MicRoomDetailInfo) = roomProperties(room) + props(
        "room_resource" to resource.value,
        SensorEntity.GroupChatBase.GROUPCHAT_NAME to groupName,
        SensorEntity.GroupChatBase.GROUPCHAT_ID to groupId
    )

    fun onEnterRoom(component: ViewComponent?, room: MicRoomDetailInfo) {
        enteredAt = System.currentTimeMillis()
        EventCollector.enable(true, SensorEntity.InRoom::class.java)
        statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.InRoom::class.java, inRoomProperties(room)))
    }

    /** Leaving the room: the time watched in seconds since onEnterRoom. */
    fun onExitRoom(component: ViewComponent?, room: MicRoomDetailInfo) {
        val seconds = if (enteredAt > 0) (System.currentTimeMillis() - enteredAt) / 1000 else 0
        enteredAt = 0
        EventCollector.enable(true, SensorEntity.LeaveRoom::class.java)
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.LeaveRoom::class.java,
                inRoomProperties(room) + props(SensorEntity.LeaveRoom.WATCH_DURATION to seconds)
            )
        )
        resource = InRoomResource.OTHER
    }
}

/**
 * Events of the anchor: a room being created and started, and the anchor's or a manager's
 * operations on a viewer (AnchorOperate).
 */
object AnchorTracker : AbstractTracker() {
    /** A room is being set up on the create screen. */
    var creating = false
        private set

    /** The anchor's room is live. */
    var living = false
        private set

    @JvmName("requireNonNullValue")
    fun requireNonNull(value: String?): String = value.requireNonNull()

    fun setCreating(creating: Boolean) {
        this.creating = creating
    }

    fun setLiving(living: Boolean) {
        this.living = living
    }

    /** The room was created and goes live. */
    fun onRoomCreated(component: ViewComponent?, room: MicRoomDetailInfo?) {
        creating = false
        living = true
        EventCollector.enable(true, SensorEntity.StartLive::class.java)
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.StartLive::class.java, if (room != null) roomProperties(room) else props())
        )
    }

    fun trackEnterRoom(component: ViewComponent?, room: MicRoomDetailInfo?) = onRoomCreated(component, room)

    /** operate was done on the viewer userId. */
    fun trackAnchorOperate(component: ViewComponent?, operate: AnchorOperate, userId: String?) {
        EventCollector.enable(true, SensorEntity.AnchorOperation::class.java)
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.AnchorOperation::class.java,
                props(SensorEntity.AnchorOperation.OPERATE_TYPE to operate.value, SensorEntity.AnchorOperation.VIEWER_ID to userId)
            )
        )
    }

    fun track(component: ViewComponent?, operate: AnchorOperate, userId: String?) = trackAnchorOperate(component, operate, userId)
}
