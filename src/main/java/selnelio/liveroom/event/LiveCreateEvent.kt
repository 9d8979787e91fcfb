package selnelio.liveroom.event

import com.prilanor.android.module.entity.MicRoomDetailInfo
import java.io.Serializable

/**
 * 直播开播
 * */
class LiveCreateEvent(val infoData : MicRoomDetailInfo) : Serializable
