package selnelio.liveroom.event

import com.prilanor.android.module.entity.MicRoomDetailInfo
import java.io.Serializable

/**
 * 浮窗模式
 * */
class LiveFloatingModeEvent(val infoData : MicRoomDetailInfo) : Serializable
